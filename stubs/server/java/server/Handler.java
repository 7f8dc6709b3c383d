package server;

/**
 * Stand-in for the app's backend (see StubServer): one endpoint. Returns the envelope's data
 * (serialized by Gson; null answers {}), or a Reply to set other envelope fields or raw bytes.
 */
public interface Handler {
    Object handle(Req req) throws Exception;
}
