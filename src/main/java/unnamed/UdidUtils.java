package unnamed;

import com.base.commonlib.device.DeviceUtil;

public class UdidUtils {
    public static String getUdid() {
        return DeviceUtil.getInstance().getUdid();
    }
}
