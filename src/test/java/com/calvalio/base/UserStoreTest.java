package com.calvalio.base;

import static org.junit.Assert.assertEquals;

import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.route_service.UserInfoServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {
    @Test
    public void lastLoginSurvivesRestart() {
        CommonUtils.setApplication(RuntimeEnvironment.getApplication());
        UserInfoModel user = new UserInfoModel();
        user.uid = "42";
        user.access_key = "ak-42";
        user.uname = "tester";
        new UserInfoServiceImpl().insertLoginInfo("2", user);

        UserDbManager.instance = null;
        UserInfoModel back = new UserInfoServiceImpl().queryLastLoginInfo();
        assertEquals("42", back.uid);
        assertEquals("ak-42", back.access_key);
        assertEquals("tester", back.uname);
        assertEquals("2", back.login_type);
    }
}
