package logistics.com.logistics.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The reply envelope of every NetTools call. data and results are kept as JSON text (an object or
 * array as its JSON, a string or number as its plain text), which the callers parse again with Gson
 * into the type they expect. results is the file list of an upload reply.
 */
public class BaseBean {
    private String code;
    private String msg;
    private String message;
    @JsonAdapter(RawJson.class)
    private String data;
    @JsonAdapter(RawJson.class)
    private String results;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                ", results='" + results + '\'' +
                '}';
    }

    /**
     * Lets Gson read a whole reply into this bean: any JSON value of data or results is stored as
     * its text, as JSONObject.optString gives it.
     */
    static class RawJson extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonElement element = JsonParser.parseReader(in);
            if (element.isJsonNull()) {
                return null;
            }
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
    }
}
