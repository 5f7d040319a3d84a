package com.base.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.base.commonlib.device.AttriMapTable;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.udid.IdEnvironmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    @Test
    public void udidIsMadeOnceAndKept() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceUtil.getInstance().init(app, "test-key");
        String udid = DeviceUtil.getInstance().getUdid();
        // "X" + source letter + 3 salt characters + 32 hex digits of MD5, upper case
        assertTrue(udid, udid.matches("X[VWX][0-9A-F]{35}"));
        assertEquals(udid, DeviceUtil.getInstance().getUdid());
        assertEquals(udid, IdEnvironmentManager.getInstance().getUdid());
        assertTrue(DeviceUtil.getInstance().getBdid().matches("[0-9a-f]{32}"));
    }

    @Test
    public void reportedNetworkIsTheActiveOne() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceUtil.getInstance().init(app, "test-key");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_WIFI));
        assertEquals("WIFI", DeviceUtil.getInstance().getValueByCode(AttriMapTable.NET));
        shadowOf(cm).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_MOBILE));
        assertEquals("MOBILE", DeviceUtil.getInstance().getValueByCode(AttriMapTable.NET));
    }

    private static NetworkInfo connected(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }
}
