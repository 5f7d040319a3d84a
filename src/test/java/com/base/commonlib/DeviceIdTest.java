package com.base.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.udid.IdEnvironmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
