package unnamed;

import com.http.lib.callback.StringCallback;

/** Callback of HttpManager's requests: the body as a String. */
public abstract class RequestCallback extends StringCallback {
}
