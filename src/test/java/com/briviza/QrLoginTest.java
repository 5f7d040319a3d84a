package com.briviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ILoginQRScanService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.skin.base.SkinManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SignedHttp;
import standin.server.CoreRoutes;
import standin.Start;
import standin.server.GameServer;

/** A QR code shown by the login screen is scanned and confirmed on a logged-in device, which logs the screen in. */
@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {
    GameServer server;

    @Before
    public void setUp() {
        server = GameServer.start();
        CoreRoutes.registerApp(server, "1001", "game-key");
        Application app = RuntimeEnvironment.getApplication();
        CommonUtils.setApplication(app);
        SkinManager.attachContext(app);
        UpDataModel.app_id = UpDataModel.game_id = "1001";
        UpDataModel.appKey = "game-key";
        Router.init(app);
        SignedHttp.install(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void scannedAndConfirmedCodeLogsTheScreenIn() throws Exception {
        LoginQRCodeActivity screen = Robolectric.buildActivity(LoginQRCodeActivity.class).setup().get();
        for (int i = 0; i < 60 && screen.mTicket == null; i++) Start.idle(50);
        assertNotNull(screen.mTicket);
        assertNotNull(((BitmapDrawable) screen.imgQrcode.getDrawable()).getBitmap());

        server.<String>table("tokens").put("ak-phone", "9001");
        UpDataModel.access_key = "ak-phone";
        final AtomicReference<Bundle> scanned = new AtomicReference<>();
        CallbackManager.getInstance().registerCallback("key_qrlogin", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                scanned.set(data);
            }
        });
        Activity phone = Robolectric.setupActivity(Activity.class);
        ILoginQRScanService scan = (ILoginQRScanService) Router.getInstance().build("/gsc_login_qrcode_library/LoginQRScanServiceImpl").navigation();
        scan.setCacheActivity(phone);
        scan.checkQRCode(Constant.LOGIN_QRCODE_SCHEME + "?" + screen.mTicket);
        DialogFragment confirm = null;
        for (int i = 0; i < 60 && confirm == null; i++) {
            Start.idle(50);
            confirm = (DialogFragment) phone.getFragmentManager().findFragmentByTag("LoginQRConfirmFragment");
        }
        assertNotNull(confirm);
        confirm.getView().findViewById(phone.getResources().getIdentifier("btn_qrcode_agree", "id", phone.getPackageName())).performClick();
        for (int i = 0; i < 60 && scanned.get() == null; i++) Start.idle(50);
        assertEquals("0", scanned.get().getString("code"));

        UserInfoModel user = null;
        for (int i = 0; i < 40 && user == null; i++) {
            Start.idle(250);
            user = UserInfoUtils.isLogin();
        }
        assertNotNull(user);
        assertEquals("9001", user.uid);
    }
}
