package logistics.com.logistics.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The {@code data} of the code list under parent code 400105: the lists under the keys
 * "40010501" (car model / state), "40010502" (car length) and "40010503".
 */
public class CodeForObjectBean {
    @SerializedName("40010501")
    private List<CodeBean> _$40010501;
    @SerializedName("40010502")
    private List<CodeBean> _$40010502;
    @SerializedName("40010503")
    private List<CodeBean> _$40010503;

    public List<CodeBean> get_$40010501() {
        return _$40010501;
    }

    public void set_$40010501(List<CodeBean> _$40010501) {
        this._$40010501 = _$40010501;
    }

    public List<CodeBean> get_$40010502() {
        return _$40010502;
    }

    public void set_$40010502(List<CodeBean> _$40010502) {
        this._$40010502 = _$40010502;
    }

    public List<CodeBean> get_$40010503() {
        return _$40010503;
    }

    public void set_$40010503(List<CodeBean> _$40010503) {
        this._$40010503 = _$40010503;
    }

    /**
     * One code: its id (sent back to the server as text) and its display name.
     */
    public static class CodeBean {
        private String id;
        private String codeName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCodeName() {
            return codeName;
        }

        public void setCodeName(String codeName) {
            this.codeName = codeName;
        }
    }
}
