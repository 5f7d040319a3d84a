package com.calvalio.floatball.authorization;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.ResourceUtil;

import org.json.JSONObject;

/**
 * Lets the player allow or refuse that the game sees their friends. The switch shows the current
 * state; the button saves the switch's state and answers "key_friends_auth" with "auth" and "msg".
 */
public class FriendsAuthorizationActivity extends BaseActivity {
    public CompoundButton authSwitch;
    public BiliAppFriendsAuthInterface authService;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_float_friends_auth_layout");
    }

    @Override
    public void initView() {
        authService = (BiliAppFriendsAuthInterface) Router.getInstance().build("/gsc_float_ball_library/BiliAppFriendsAuthInterface").navigation();
        authSwitch = findViewById(ResourceUtil.getId(mContext, "gsc_float_friends_auth_switch"));
        ((ImageView) findViewById(ResourceUtil.getId(mContext, "gsc_float_friends_app_icon"))).setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        ((TextView) findViewById(ResourceUtil.getId(mContext, "gsc_float_friends_app_name"))).setText(getApplicationInfo().loadLabel(getPackageManager()));
    }

    @Override
    public void initEvent() {
        findViewById(ResourceUtil.getId(mContext, "gsc_float_friends_auth_button")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "gsc_float_top_close")).setOnClickListener(clickListener);
        authService.query(new Answer() {
            @Override
            public void onSuccess(String body) {
                JSONObject data = optData(body);
                authSwitch.setChecked(data != null && data.optBoolean("auth"));
            }
        });
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "gsc_float_friends_auth_button")) {
            final boolean grant = authSwitch.isChecked();
            showDialog();
            authService.auth(grant, new Answer() {
                @Override
                public void onSuccess(String body) {
                    answer(grant, grant ? "授权成功" : "已取消授权");
                }
            });
        } else if (v.getId() == ResourceUtil.getId(mContext, "gsc_float_top_close")) {
            answer(false, "用户取消授权");
        }
    }

    @Override
    public void onBackPressed() {
        answer(false, "用户取消授权");
    }

    public void answer(boolean auth, String msg) {
        Bundle data = new Bundle();
        data.putBoolean("auth", auth);
        data.putString("msg", msg);
        finish();
        CallbackManager.getInstance().getCallback().callback("key_friends_auth", data);
    }

    static JSONObject optData(String body) {
        try {
            return new JSONObject(body).optJSONObject("data");
        } catch (Throwable e) {
            return null;
        }
    }

    abstract class Answer implements ResultCallback<String> {
        @Override
        public void onFailure(String msg, int code) {
            ToastUtils.showToast(msg);
        }

        @Override
        public void onComplete() {
            hideDialog();
        }
    }
}
