package logistics.com.logistics.bean;

/**
 * The extras of an opened notification; data is the JSON text of a MyMsgReceiverBean.
 */
public class OnNotifiOpenBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
