package logistics.com.logistics.tools;

/**
 * Mainland China mobile numbers: 11 digits, the first 1 and the second 3 to 9.
 */
public class PhoneTools {
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
