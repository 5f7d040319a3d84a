package standin;

import android.app.Application;

import com.calvalio.base.interceptors.ParamsSignInterceptors;
import com.http.lib.ClientConfig;
import com.http.lib.HostOverrideInterceptor;
import com.http.lib.HttpClientUtils;

import okhttp3.OkHttpClient;

/** Gives the SDK's HTTP client a client that signs requests and sends *.example hosts to the game-server stand-in. */
public final class SignedHttp {
    public static void install(Application app) {
        HttpClientUtils.getInstance().init(app).config().addConfig(new ClientConfig() {
            final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ParamsSignInterceptors()).addInterceptor(HostOverrideInterceptor.INSTANCE).build();

            @Override
            public String getName() {
                return null;
            }

            @Override
            public OkHttpClient getHttpClient() {
                return client;
            }
        });
    }
}
