package server;

/**
 * Stand-in for the app's backend (see StubServer): what a Handler returns when the envelope needs
 * more than data (a message, a code, upload results) or when the answer is raw bytes (files, pages).
 */
public class Reply {
    public String code = "200";
    public String message;
    public Object data;
    public Object results;
    public byte[] bytes;
    public String contentType;
    /** HTTP status of a raw answer. */
    public int status = 200;

    /** Envelope with this data and message (also sent as msg). */
    public static Reply of(Object data, String message) {
        Reply r = new Reply();
        r.data = data;
        r.message = message;
        return r;
    }

    /** Envelope with this message and no data ({}). */
    public static Reply message(String message) {
        return of(null, message);
    }

    /** Envelope with upload results. */
    public static Reply results(Object results) {
        Reply r = new Reply();
        r.results = results;
        return r;
    }

    /** Raw bytes, not an envelope. */
    public static Reply raw(byte[] bytes, String contentType) {
        Reply r = new Reply();
        r.bytes = bytes;
        r.contentType = contentType;
        return r;
    }
}
