package logistics.com.logistics.bean;

/**
 * Declares no fields or methods, so every instance carries no state.
 */
public class NoticeBean {
}
