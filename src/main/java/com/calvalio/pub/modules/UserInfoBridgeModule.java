/*
 * Bridges account requests to the local user database, the user info service and logout. Most
 * write handlers take a JSON object whose "response" key holds the user record as a JSON string.
 * They decode it with Gson into UserInfoModel, call UserDbManager or UserInfoService, and answer
 * the callback with an InvocationResultBean coded 0 for success and 1 for failure. Read handlers
 * instead wrap their result in the bean. The constructor hands the instance to the router's inject
 * call, and userInfoService is read only by saveUser.
 */
package com.calvalio.pub.modules;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.IBridgeHandler;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.annotations.GscModule;
import com.base.router.launcher.Router;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.CallbackListener;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.pub.GSCPubCommon;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@GscModule(name = UserInfoBridgeModule.NAME)
public class UserInfoBridgeModule extends BaseBridgeHandler {
    public static final String NAME = "GscUserInfoModule";

    /**
     * Read by saveUser; the constructor passes this instance to Router's inject before any handler
     * runs.
     */
    public UserInfoService userInfoService;

    public UserInfoBridgeModule() {
        Router.getInstance().inject(this);
    }

    public static class UserInfoPlaceholder {

    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a model needs a non-empty uid and a
     * non-empty access_key to pass.
     */
    public final boolean isValidUser(UserInfoModel model) {
        if (model == null || TextUtils.isEmpty(model.uid) || TextUtils.isEmpty(model.access_key)) {
            return false;
        }
        return true;
    }

    public void addDbInfo() {
        CommonParamUtils.addBDInfo = true;
    }

    public void saveUser(String response, IBridgeHandler.BridgeCallback callback) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            // optString returns "" when the "response" key is missing, and Gson decodes an empty
            // string to null.
            UserInfoModel model = new Gson().fromJson(jsonObject.optString("response"),
                    UserInfoModel.class);
            userInfoService.setUserInfo(model);
            callback.onResult(new InvocationResultBean(0, "success").toString());
        } catch (JSONException e) {
            // Only JSONException is caught, so only a payload that is not a JSON object reports
            // code 1 here.
            callback.onResult(new InvocationResultBean(1, "fail").toString());
        }
    }

    public void insertUser(String response, IBridgeHandler.BridgeCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            UserInfoModel model = new Gson().fromJson(jsonObject.optString("response"),
                    UserInfoModel.class);
            // Checked before any field is touched, so a missing or empty record answers code 1 and
            // nothing is stored.
            if (!isValidUser(model)) {
                callback.onResult(new InvocationResultBean(1,
                        "fail").toString());
                return;
            }
            String loginType = jsonObject.optString("loginType");
            String userName = jsonObject.optString("userName");
            // Known login names become numeric codes, e.g. "GSCLoginTypePhoneCode" gives "2"; any
            // other string is stored unchanged, and a missing key gives "".
            switch (loginType) {
                case "GSCLoginTypeAccountPwd":
                    model.login_type = "1";
                    break;
                case "GSCLoginTypePhoneCode":
                    model.login_type = "2";
                    break;
                case "GSCLoginTypeApple":
                    model.login_type = "3";
                    break;
                case "GSCLoginTypeOAuth":
                    model.login_type = "4";
                    break;
                default:
                    model.login_type = loginType;
                    break;
            }


            // The record is stored with its uid, the mapped login type and the userName from the
            // outer object, which may be "".
            UserDbManager.getInstance().saveUserWithNameAndType(model.uid, model.login_type,
                    userName, model);
            callback.onResult(new InvocationResultBean(0, "success").toString());
        } catch (JSONException e) {
            callback.onResult(new InvocationResultBean(1, "fail").toString());
        }
    }


    public void getUserInfo(IBridgeHandler.BridgeCallback callback) {
        // The service is looked up by route path on each call, not taken from the userInfoService
        // field.
        UserInfoService service = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        UserInfoPlaceholder placeholder = new UserInfoPlaceholder();
        service.getUserInfo();
        // The callback is answered as soon as getUserInfo returns, with a new placeholder object.
        callback.onResult(new InvocationResultBean(placeholder).toString());
    }


    public void getTouristUserInfo(IBridgeHandler.BridgeCallback callback) {
        UserInfoService service = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        UserInfoPlaceholder placeholder = new UserInfoPlaceholder();
        service.getUserInfo();
        callback.onResult(new InvocationResultBean(placeholder).toString());
    }


    public void updateUser(String response, IBridgeHandler.BridgeCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            UserInfoModel model = new Gson().fromJson(jsonObject.optString("response"),
                    UserInfoModel.class);

            UserDbManager.getInstance().updateUser(model.uid, model);
            callback.onResult(new InvocationResultBean(0, "success").toString());
        } catch (Exception e) {
            callback.onResult(new InvocationResultBean(1, "fail").toString());
        }
    }


    public void clearUser(String response, IBridgeHandler.BridgeCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            UserInfoModel model = new Gson().fromJson(jsonObject.optString("response"),
                    UserInfoModel.class);
            UserDbManager.getInstance().logout(model.uid);
            callback.onResult(new InvocationResultBean(0, "success").toString());
        } catch (Exception e) {
            callback.onResult(new InvocationResultBean(1, "fail").toString());
        }
    }

    public void clearLogin(String response, IBridgeHandler.BridgeCallback callback) {
        // Unlike the other handlers, the payload here is the user JSON itself, not an object with
        // a "response" key.
        UserInfoModel model = new Gson().fromJson(response,
                UserInfoModel.class);
        UserDbManager.getInstance().resetRecodeState(model.uid);
        callback.onResult(new InvocationResultBean(0, "success").toString());
    }


    public void loginHistory(String response, IBridgeHandler.BridgeCallback callback) {
        List<UserInfoModel> list = UserDbManager.getInstance().getRecodeUsers();
        // The TypeToken gives Gson the generic list type, and the records are sent to the caller
        // as a JSON array string.
        callback.onResult(new InvocationResultBean(new Gson().toJson(list,
                new TypeToken<List<UserInfoModel>>() {
                }.getType())).toString());
    }

    public void lastLoginUser(IBridgeHandler.BridgeCallback callback) {
        UserInfoModel model = UserDbManager.getInstance().getLastLoginUser();
        callback.onResult(new InvocationResultBean(model).toString());
    }


    public void clearLastLogin(IBridgeHandler.BridgeCallback callback) {
        UserDbManager.getInstance().clearLoginState();
        callback.onResult(new InvocationResultBean(0, "success").toString());
    }


    public void removeTourist(IBridgeHandler.BridgeCallback callback) {
        UserDbManager.getInstance().removeType5Users();
        callback.onResult(new InvocationResultBean(0, "success").toString());
    }

    /**
     * Answers directly instead of through a callback; any Throwable while parsing or checking
     * gives false.
     */
    public boolean isPaid(Context context, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            UserInfoModel model = new Gson().fromJson(jsonObject.optString("response"),
                    UserInfoModel.class);
            return UserInfoUtils.paid(model, context);
        } catch (Throwable e) {
            return false;
        }
    }

    public void logout(IBridgeHandler.BridgeCallback callback) {
        // onFailed and onError both forward the error object; onSuccess forwards only the "tips"
        // string from the result bundle.
        GSCPubCommon.getInstance().logout(new CallbackListener() {
            @Override
            public void onFailed(ObraTixError obraTixError) {
                callback.onResult(new InvocationResultBean(obraTixError).toString());
            }

            @Override
            public void onSuccess(Bundle bundle) {
                callback.onResult(new InvocationResultBean(bundle.getString("tips")).toString());
            }

            @Override
            public void onError(ObraTixError obraTixError) {
                callback.onResult(new InvocationResultBean(obraTixError).toString());
            }
        });
    }
}
