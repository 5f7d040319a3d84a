// Stand-in for an ad channel's SDK: the ITaskProvider that the manifest meta-data sdk_ad_task_impl
// names for TaskLoader. No ad network is reached; each call is printed as "[ad channel] EVENT {params}"
// and answered through its TaskCallback with what it was given.
package standin.ads;

import android.app.Activity;
import android.content.Context;

import com.base.ibasetask.ConfigProvider;
import com.base.ibasetask.ITaskProvider;
import com.base.ibasetask.TaskType;
import com.base.ibasetask.callback.TaskCallback;
import com.base.ibasetask.callback.TrackProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class AdChannelTaskProvider implements ITaskProvider {
    /** The channel TaskLoader.init was given. */
    String channel;

    @Override
    public void init(Context context, Activity activity, JSONObject channelConfig, ConfigProvider config, TrackProvider trackProvider, TaskCallback callback) {
        channel = channelConfig == null ? null : channelConfig.optString("key_byte_rangers_channel", null);
        told(TaskType.INIT.name(), channelConfig, callback);
    }

    @Override
    public boolean isValidAdPackage() {
        return true;
    }

    @Override
    public String getSecondaryChannel(Context context) {
        return channel;
    }

    @Override
    public void setUniqueID(String uniqueID, TaskCallback callback) {
        told("setUniqueID", with("unique_id", uniqueID), callback);
    }

    @Override
    public void onFirstLoginEvent(JSONObject params, TaskCallback callback) {
        told(TaskType.CONVERSION_LOGIN.name(), params, callback);
    }

    @Override
    public void onPayEvent(JSONObject params, TaskCallback callback) {
        told(TaskType.CONVERSION_PAY.name(), params, callback);
    }

    @Override
    public void onCustomEvent(String event, JSONObject params, TaskCallback callback) {
        told(event, params, callback);
    }

    @Override
    public void onPayEvent(String orderId, TaskCallback callback) {
        told(TaskType.CONVERSION_PAY.name(), with("order_id", orderId), callback);
    }

    /** Prints the call's event and parameters and answers it with them. */
    static void told(String event, JSONObject params, TaskCallback callback) {
        System.out.println("[ad channel] " + event + " " + params);
        callback.onTaskSuccess(event, params);
    }

    static JSONObject with(String key, String value) {
        JSONObject o = new JSONObject();
        try {
            o.put(key, value);
        } catch (JSONException ignored) {
        }
        return o;
    }
}
