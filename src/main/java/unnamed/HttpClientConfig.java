package unnamed;

import android.content.Context;

import com.http.lib.ClientConfig;
import com.http.lib.HostOverrideInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** A tagged HTTP client with its own interceptors, registered through HttpManager. */
public class HttpClientConfig implements ClientConfig {
    private final String tag;
    private final OkHttpClient client;

    HttpClientConfig(Builder builder) {
        tag = builder.tag;
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        for (Interceptor i : builder.interceptors) {
            b.addInterceptor(i);
        }
        client = b.addInterceptor(HostOverrideInterceptor.INSTANCE).build();
    }

    @Override
    public String getName() {
        return tag;
    }

    @Override
    public OkHttpClient getHttpClient() {
        return client;
    }

    public static class Builder {
        private Interceptor[] interceptors = new Interceptor[0];
        private String tag;

        public Builder(Context context) {
        }

        public Builder addInterceptors(Interceptor[] interceptors) {
            return setInterceptors(interceptors);
        }

        public Builder setInterceptors(Interceptor[] interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public Builder setClientTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTag(String tag) {
            return setClientTag(tag);
        }

        HttpClientConfig build() {
            return new HttpClientConfig(this);
        }
    }
}
