package logistics.com.logistics.bean;

/**
 * One entry of the right drawer: its text and its icon's drawable id.
 */
public class RightDrawerBean {
    private String name;
    private int imageId;

    public RightDrawerBean(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
