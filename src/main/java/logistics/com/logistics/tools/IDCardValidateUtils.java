package logistics.com.logistics.tools;

import java.util.Calendar;

/**
 * Checks an 18-character resident ID number: 17 digits, a valid birth date (yymmdd at 6-13, not
 * before 1900 and not in the future) and the check character, the sum of the 17 digits times
 * their weights, mod 11, picking from "10X98765432".
 */
public class IDCardValidateUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Returns "" when the number is valid, otherwise the reason it is not.
     */
    public static String IDCardValidate(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        String id = idCard.toUpperCase();
        String body = id.substring(0, 17);
        if (!body.matches("\\d{17}")) {
            return "身份证号码除最后一位外都应为数字";
        }
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        Calendar birth = Calendar.getInstance();
        birth.setLenient(false);
        birth.clear();
        birth.set(year, month - 1, day);
        try {
            birth.getTime();
        } catch (IllegalArgumentException e) {
            return "身份证生日无效";
        }
        if (year < 1900 || birth.after(Calendar.getInstance())) {
            return "身份证生日不在有效范围";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        if (id.charAt(17) != CHECK_CODES.charAt(sum % 11)) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }
}
