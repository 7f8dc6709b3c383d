package logistics.com.logistics.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process events by key: screens register an OnCall for a key, and call(key) runs every one
 * registered for it, on the caller's thread.
 */
public class FreeSync {
    public interface OnCall {
        void onCall(String key, Object value);
    }

    private static final FreeSync DEFAULT = new FreeSync();

    private final Map<String, List<OnCall>> calls = new HashMap<>();

    public static FreeSync defaultFreeSync() {
        return DEFAULT;
    }

    public synchronized void addCall(String key, OnCall call) {
        List<OnCall> list = calls.get(key);
        if (list == null) {
            list = new ArrayList<>();
            calls.put(key, list);
        }
        list.add(call);
    }

    public void call(String key) {
        List<OnCall> list;
        synchronized (this) {
            list = calls.containsKey(key) ? new ArrayList<>(calls.get(key)) : new ArrayList<OnCall>();
        }
        for (OnCall call : list) {
            call.onCall(key, null);
        }
    }
}
