package logistics.com.logistics.bean;

/**
 * One uploaded file of an upload reply's results: accessPath is the stored path, relative to
 * Urls.fileHost.
 */
public class FileBean {
    private String accessPath;

    public String getAccessPath() {
        return accessPath;
    }

    public void setAccessPath(String accessPath) {
        this.accessPath = accessPath;
    }
}
