package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (see StubServer): maps a request's path (whatever the host) to a
 * Handler, by exact path or by path prefix (file downloads, static pages).
 */
public class Router {
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();

    public synchronized void on(String path, Handler h) {
        exact.put(path, h);
    }

    public synchronized void prefix(String pathPrefix, Handler h) {
        prefixes.put(pathPrefix, h);
    }

    /** Exact match first, then the longest matching prefix; null if none. */
    public synchronized Handler find(String path) {
        Handler h = exact.get(path);
        if (h != null) {
            return h;
        }
        String best = null;
        for (String p : prefixes.keySet()) {
            if (path.startsWith(p) && (best == null || p.length() > best.length())) {
                best = p;
            }
        }
        return best == null ? null : prefixes.get(best);
    }
}
