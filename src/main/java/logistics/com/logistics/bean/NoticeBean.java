/*
 * Declares an empty type with no fields or methods, only the default constructor.
 */
package logistics.com.logistics.bean;

public class NoticeBean {
}
