/*
 * Shows a prompt asking the user to enable notifications and logs a view event when its views are
 * set up. The close icon logs a close event and finishes the activity. The submit button logs a
 * confirm event and opens the system settings when the push core library is present. It also sets
 * isClick, so onResume finishes the activity when the user comes back. Back presses are ignored,
 * and onDestroy reports "cb_push_authdialog" through CallbackManager.
 */
package com.quanono;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.gs.push.core.PushService;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class GSCPushAuthActivity extends BaseActivity {

    public static final String TAG = "GSCPushAuthActivity";
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView imgClose;
    public TextView tvSubmit;

    /**
     * Set only by the submit button; onResume reads it to finish the activity once the user
     * returns from settings.
     */
    public boolean isClick = false;

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17556, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout is resolved by name at run time through ResourceUtil, so a renamed layout
        // resource is not caught at compile time.
        return ResourceUtil.getLayoutId(this, "quanono_layout_auth_activity");
    }

    @Override
    public void initTitle() {


    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses imgClose and tvSubmit, which initView assigns, so initView must have run before
        // this.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17562, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                trackData(Constants.MODULE_NAME, Constants.PAGE_NAME, Constants.EVENT_PUSH_AUTH_CLOSE, true, "2");
                finish();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17563, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                trackData(Constants.MODULE_NAME, Constants.PAGE_NAME, Constants.EVENT_PUSH_AUTH_CONFIRM, true, "2");
                // Guarded because PushService may be absent at run time; checkGSPushCoreLib probes
                // for it by class name.
                if (GSCPushHelper.checkGSPushCoreLib()) {
                    PushService.goToSystemSetting((Activity) mContext);
                }
                // If the library is missing, no settings page opens and the activity stays until
                // it is next paused and resumed.
                isClick = true;
            }
        });
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        imgClose = (ImageView) findViewById(ResourceUtil.getId(mContext, "img_close"));
        tvSubmit = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_submit"));

        //埋点
        trackData(Constants.MODULE_NAME, Constants.PAGE_NAME, Constants.EVENT_PUSH_AUTH_PV, false, "2");

    }

    /**
     * Left empty without calling super, so the back key does not close the prompt; only the close
     * icon or the submit flow does.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (isClick) {
            finish();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // An empty Bundle goes with the "cb_push_authdialog" event on each destroy, whichever
        // button closed the activity.
        Bundle bundle = new Bundle();
        CallbackManager.getInstance().getCallback().callback("cb_push_authdialog", bundle);
    }
}
