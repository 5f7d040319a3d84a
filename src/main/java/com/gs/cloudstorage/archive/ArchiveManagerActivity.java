/*
 * Hosts the archive manager screen. After the base setup it fills filePath, archiveDesc and
 * archiveTime from the launch extras and inflates a layout looked up by resource name. It then
 * places an ArchiveManagerFragment built from those three values into the view named "container".
 */
package com.gs.cloudstorage.archive;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.gs.base.res.BaseActivity;
import com.gs.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.progurad.ArchiveManagerFragment;

public class ArchiveManagerActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String filePath;
    public String archiveDesc;
    public long archiveTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                10752, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Injection must run before newInstance below; otherwise the fragment gets null strings
        // and a zero time.
        Router.getInstance().inject(this);
        setContentView(ResourceUtil.getLayoutId(this, "cs_layout_archive_manager_activity"));
        ArchiveManagerFragment fragment = ArchiveManagerFragment.newInstance(filePath, archiveDesc, archiveTime);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes any fragment already in the container before adding this one, so a
        // re-created activity still ends up with a single fragment under the tag.
        transaction.replace(
                ResourceUtil.getId(this, "container"),
                fragment, "ArchiveManagerFragment").commit();
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored on this screen
    }
}
