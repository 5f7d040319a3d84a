package unnamed;

import android.app.Application;

public class SdkInitializer {
    /** Readies the HTTP client for the plugin's requests. */
    public static void init(Application application) {
        HttpManager.getInstance().init(application);
    }
}
