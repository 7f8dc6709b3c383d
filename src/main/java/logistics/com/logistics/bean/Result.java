package logistics.com.logistics.bean;

import com.google.gson.Gson;

/**
 * A reply read straight from the response body with Gson, with data parsed into T
 * (e.g. Result&lt;LoginBean&gt;, Result&lt;CarsDetailBean&gt;).
 */
public class Result<T> {
    private String code;
    private String message;
    private T data;

    /**
     * Parses a reply whose data the caller does not read (only code and message).
     */
    @SuppressWarnings("unchecked")
    public static Result<Object> getData(String json) {
        return new Gson().fromJson(json, Result.class);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
