package unnamed;

import android.app.Application;
import android.content.Context;

import com.http.lib.HttpClientUtils;
import com.http.lib.request.Request;

import java.util.List;

/** The HTTP client under another face: registers tagged clients and builds requests through com.http.lib. */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public HttpManager init(Context context) {
        HttpClientUtils.getInstance().init((Application) context.getApplicationContext());
        return this;
    }

    public HttpManager setContext(Context context) {
        return init(context);
    }

    public HttpManager build() {
        return this;
    }

    public HttpManager addHttpClient(HttpClientConfig.Builder builder) {
        HttpClientUtils.getInstance().config().addConfig(builder.build());
        return this;
    }

    public HttpManager init(HttpClientConfig.Builder builder) {
        return addHttpClient(builder);
    }

    public static Request get(List<String> baseUrls) {
        return HttpClientUtils.doGet(baseUrls);
    }

    public static Request post(List<String> baseUrls) {
        return HttpClientUtils.doPost(baseUrls);
    }
}
