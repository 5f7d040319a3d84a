package unnamed;

import android.content.Context;

import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;

/** The device's buvids as DeviceUtil keeps them. */
public class BuvidHelper {
    public final String currentBuvid;
    public final String oldBuvid;

    private BuvidHelper() {
        currentBuvid = DeviceUtil.getInstance().getBuvidV2(ValueType.CACHE);
        oldBuvid = DeviceUtil.getInstance().getBuvidV1(ValueType.CACHE);
    }

    public static BuvidHelper getInstance(Context context) {
        return new BuvidHelper();
    }
}
