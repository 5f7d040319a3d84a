// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the SDK's transparent permission activity.
package com.bun.miitmdid.utilsforrequestpermission;

import android.app.Activity;

public class PermissionTransparentActivity extends Activity {
}
