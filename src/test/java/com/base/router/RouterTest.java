package com.base.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.base.router.launcher.Router;
import com.calvalio.limit_pay.LimitPayActivity;
import com.calvalio.skin.base.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    @Test
    public void routeOpensItsActivityWhichGetsTheExtraInjected() {
        Application app = RuntimeEnvironment.getApplication();
        SkinManager.attachContext(app);
        Router.init(app);
        Router.getInstance().build("/gsc_limit_pay_library/LimitPayActivity").withString("message", "over the limit").navigation();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LimitPayActivity.class.getName(), started.getComponent().getClassName());
        LimitPayActivity activity = Robolectric.buildActivity(LimitPayActivity.class, started).setup().get();
        assertEquals("over the limit", activity.message);
    }
}
