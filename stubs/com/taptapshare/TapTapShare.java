// Stand-in for the TapTap share SDK (com.taptapshare): hands the share to the TapTap app by intent.
// share answers 0 when the app took it, -1 when TapTap is not installed, -2 when it cannot receive shares.
package com.taptapshare;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class TapTapShare {
    public static final String PACKAGE = "com.taptap";
    public static final String ACTION = "com.taptap.intent.action.SHARE";
    private final TapTapShareBuilder b;

    TapTapShare(TapTapShareBuilder b) {
        this.b = b;
    }

    public int share(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        Intent intent = new Intent(ACTION).setPackage(PACKAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("title", b.title).putExtra("contents", b.contents).putExtra("app_id", b.appId)
                .putParcelableArrayListExtra("footer_images", b.footerImages).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return 0;
        } catch (RuntimeException e) {
            return -2;
        }
    }
}
