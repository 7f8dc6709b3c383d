package logistics.com.logistics.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * An upload reply read straight from the response body: code and the list of stored files.
 */
public class ResultFile {
    private String code;
    private List<ResultsBean> results;

    /**
     * Parses an upload reply.
     */
    public static ResultFile expnadData(String json) {
        return new Gson().fromJson(json, ResultFile.class);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * The name the upload caller uses for a result; the fields are FileBean's.
     */
    public static class ResultsBean extends FileBean {
    }
}
