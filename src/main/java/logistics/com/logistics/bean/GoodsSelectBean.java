package logistics.com.logistics.bean;

/**
 * One option of a filter grid or keypad: its text, its code (id, empty for "不限") and whether it is
 * chosen. select has both isSelect() and getSelect(), so Kotlin callers can use either
 * {@code isSelect} or {@code select}.
 */
public class GoodsSelectBean {
    private String name;
    private String id;
    private boolean select;

    public GoodsSelectBean() {
    }

    public GoodsSelectBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
