package server;

/**
 * Stand-in for the app's backend (see StubServer): a failure answered in the envelope with its
 * code and message (and msg), without data.
 */
public class ApiError extends RuntimeException {
    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    public ApiError(String message) {
        this("500", message);
    }
}
