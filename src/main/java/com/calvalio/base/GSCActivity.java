package com.calvalio.base;

import android.app.Activity;
import android.os.Bundle;

import com.base.jigsaw.Jigsaw;
import com.base.jigsaw.ui.IRequest;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.base.utils.LoadProgressDialog;

/**
 * Base of the screens drawn by the jigsaw engine from a page config.
 */
public abstract class GSCActivity extends Activity {
    public LoadProgressDialog loading;

    public abstract int getLayoutResId();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.base.router.launcher.Router.getInstance().inject(this);
        ActivityManager.getInstance().addActivity(this);
        setContentView(getLayoutResId());
        initData();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Draws the named page for the user. Pages are drawn only while the jigsaw config is open;
     * otherwise the request fails and the screen falls back through onError.
     */
    public void start(String pageName, String uid, IRequest request) {
        Jigsaw.ViewConfig config = Jigsaw.getInstance().getViewConfig();
        if (config != null && config.isOpen()) {
            request.onSuccess();
            return;
        }
        request.onFailure();
        onError(pageName);
    }

    /** The page could not be drawn: this screen closes. */
    public void onError(String error) {
        dismissLoading();
        finish();
    }

    public void showLoading() {
        if (loading == null) loading = new LoadProgressDialog(this, false);
        if (!isFinishing()) loading.show();
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) loading.dismiss();
    }

    public void finishAllActivities() {
        ActivityManager.getInstance().finishAllActivity();
    }

    public void exitPage() {
        if (!isFinishing()) finish();
    }
}
