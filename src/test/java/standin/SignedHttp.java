package standin;

import android.app.Application;

import com.calvalio.base.interceptors.ParamsSignInterceptors;
import com.calvalio.progurad.AppConfig;
import com.http.lib.HttpClientUtils;

import okhttp3.Interceptor;

/** Gives the SDK's HTTP client a client that signs requests and sends *.example hosts to the game-server stand-in. */
public final class SignedHttp {
    public static void install(Application app) {
        HttpClientUtils.getInstance().init(app).config().addConfig(new AppConfig.Builder(app).interceptors(new Interceptor[]{new ParamsSignInterceptors()}).build());
    }
}
