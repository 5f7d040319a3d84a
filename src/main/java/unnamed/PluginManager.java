package unnamed;

import android.app.Application;

/** Plugin loading: no plugin ships inside the app, so there is nothing to load at init. */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }
}
