package com.bilibili.star.bili;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    @Before
    public void launch() throws Exception {
        UnityPlayer.SENT.clear();
        Start.launch();
    }

    private static boolean sent(String sendType, int sendCode) {
        for (String m : UnityPlayer.SENT) {
            if (m.contains("\"sendType\":\"" + sendType + "\"") && m.contains("\"sendCode\":" + sendCode)) return true;
        }
        return false;
    }

    /** The shown EditTexts and the clickable views whose id names hold "login", in layout order. */
    private static void views(View v, List<EditText> fields, List<View> buttons) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof EditText) fields.add((EditText) v);
        if (v.isClickable() && v.getId() > 0 && v.getResources().getResourceEntryName(v.getId()).contains("login")) buttons.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), fields, buttons);
    }

    @Test
    public void initReachesMainActivity() {
        assertTrue(Start.top() instanceof MainActivity);
        assertTrue(sent(UnityAgent.SDK_INITED, UnityAgent.SUCCESS));
    }

    @Test
    public void loginIsAnsweredToUnity() throws Exception {
        Start.command("login");
        Start.pump(1500, 30000);
        // The SDK's login screen: account and password, then its login button.
        List<EditText> fields = new ArrayList<>();
        List<View> buttons = new ArrayList<>();
        views(Start.top().getWindow().getDecorView(), fields, buttons);
        fields.get(0).setText("shelltester");
        fields.get(1).setText("secret123");
        buttons.get(0).performClick();
        Start.pump(1500, 30000);
        assertTrue(UnityPlayer.SENT.toString(), sent(UnityAgent.LOGIN_RESULT, UnityAgent.SUCCESS));
    }

    @Test
    public void logoutSendsBackToTitle() throws Exception {
        Start.command("logout");
        Start.pump(500, 5000);
        assertTrue(sent(UnityAgent.BACK_TO_TITLE, UnityAgent.SUCCESS));
    }
}
