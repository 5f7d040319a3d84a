package okhttp3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the request tag of a customised OkHttp build: named values carried on a request as its tag. */
public class RequestTag {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }
}
