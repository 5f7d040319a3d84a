/*
 * Shares text, and optionally one image file, through an Android ACTION_SEND intent started on
 * UnityPlayer.currentActivity, then reports the outcome to the Unity scene as a string code. post
 * gets the intent from createAppIntent, which either pins it to the first matching activity or
 * leaves the choice to the system, and attaches the image as a content URI or a file URI depending
 * on the API level.
 */
package band.craftegg.co.jp.socialbridge;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class SocialBridge {
    public static final String TAG = SocialBridge.class.getSimpleName();
    /**
     * Each post call sends exactly one of these codes as the UnitySendMessage argument, to the
     * method named by UNITY_SEND_CALLBACK on the GameObject named by UNITY_SEND_GAMEOBJECT.
     */
    public static final String RESULT_SUCCESS = "0";
    public static final String RESULT_NOT_AVAILABLE = "1";
    public static final String RESULT_ERROR = "2";
    public static final String UNITY_SEND_GAMEOBJECT = "SocialConnectorInterface";
    public static final String UNITY_SEND_CALLBACK = "OnSocialBridgeResult";

    /**
     * An empty imageFilePath means a text-only share typed text/plain; a null one throws on equals
     * and is reported as RESULT_ERROR.
     */
    public void post(String pkg, String grantUriPermissionPackage, String bodyStr, String url, String imageFilePath) {
        try {
            Intent intent = createAppIntent(pkg, Intent.ACTION_SEND,
                    imageFilePath.equals("") ? "text/plain" : getIntentTypeForImage(imageFilePath));

            // A null intent means no activity accepts this MIME type, or none matches pkg, and is
            // reported as RESULT_NOT_AVAILABLE. Body and url are joined with the platform line
            // separator, and a null url is appended as the text null.
            if (intent != null) {

                // intentにtextを設定
                intent.putExtra(Intent.EXTRA_TEXT, bodyStr + System.getProperty("line.separator") + url);

                if (!imageFilePath.equals("")) {
                    // Androidのバージョンを取得
                    int buildVer = Build.VERSION.SDK_INT;

                    // Uriを生成する
                    File imagePath = new File(imageFilePath);
                    Uri fileUri;

                    if (Build.VERSION_CODES.N <= buildVer) {
                        fileUri = FileProvider.getUriForFile(
                                UnityPlayer.currentActivity.getApplicationContext(),
                                grantUriPermissionPackage,
                                imagePath);
                        // setFlags replaces every existing flag rather than adding one.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        fileUri = Uri.fromFile(imagePath);
                    }

                    // intentにimageを設定
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                }

                // 共有経路の表示
                UnityPlayer.currentActivity.startActivity(intent);
                // Success is sent as soon as startActivity returns, not when the user finishes
                // sharing.
                UnityPlayer.UnitySendMessage(UNITY_SEND_GAMEOBJECT, UNITY_SEND_CALLBACK, RESULT_SUCCESS);
            } else {
                UnityPlayer.UnitySendMessage(UNITY_SEND_GAMEOBJECT, UNITY_SEND_CALLBACK, RESULT_NOT_AVAILABLE);
            }

        } catch (Exception e) {
            Log.e(TAG, "post", e);
            UnityPlayer.UnitySendMessage(UNITY_SEND_GAMEOBJECT, UNITY_SEND_CALLBACK, RESULT_ERROR);

        }
    }

    /**
     * Picks the type from the text after the last dot, ignoring case: shot.PNG gives image/png,
     * photo.jpeg gives image/jpg, and a name with no dot is compared as a whole.
     */
    private String getIntentTypeForImage(String imgFile) {
        return ("png".equals(imgFile.substring(imgFile.lastIndexOf(".") + 1).toLowerCase(Locale.getDefault())) ?
                "image/png" : "image/jpg");
    }

    /**
     * With no package filter, returns the typed intent if any default activity handles it.
     * Otherwise the first resolved activity whose class name contains appPackageValue, as
     * com.example.app does in com.example.app.ShareActivity, is pinned; no match gives null.
     */
    private Intent createAppIntent(String appPackageValue, String actionString, String mimeType) throws Exception {
        String packageString = "";

        try {
            Intent intent = new Intent(actionString);
            intent.setType(mimeType);

            PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
            List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (appPackageValue == null || appPackageValue.isEmpty()) {
                return resInfos.isEmpty() ? null : intent;
            }
            for (ResolveInfo resolveInfo : resInfos) {
                packageString = resolveInfo.activityInfo.packageName;
                if (resolveInfo.activityInfo.name.contains(appPackageValue)) {
                    intent.setClassName(packageString, resolveInfo.activityInfo.name);
                    return intent;
                }
            }

        } catch (Exception e) {
            throw e;
        }
        return null;
    }
}
