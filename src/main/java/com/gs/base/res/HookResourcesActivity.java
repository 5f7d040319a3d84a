/*
 * Activity base that, right after its base context is attached, builds a HookResources from the
 * same assets, display metrics and configuration and stores it by reflection in the mResources
 * field; if that write fails, the trace is printed and the original resources stay.
 */
package com.gs.base.res;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.utils.Reflector;
import com.calvalio.cobbler.patch.PatchProxy;

public class HookResourcesActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void attachBaseContext(Context newBase) {
        if(PatchProxy.proxy(new Object[]{newBase},this,changeQuickRedirect,false,10569,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        super.attachBaseContext(newBase);
        // Must follow super.attachBaseContext, whose base context supplies these resources.
        Resources resources = getResources();
        HookResources mResources = new HookResources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        try {
            Reflector.with(this).field("mResources").set(mResources);
        } catch (Reflector.ReflectedException e) {
            e.printStackTrace();
        }
    }
}
