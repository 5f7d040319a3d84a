/*
 * Parser registered under "userinfo" that maps JSON text to a UserInfoModel with Gson and back.
 * DynamicParametersParserRegister instantiates it reflectively in its static block, which relies
 * on the implicit public no-arg constructor.
 */
package com.calvalio.base.utils.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

public class UserInfoParser implements DynamicParametersParser<UserInfoModel> {
    public final static String USER_INFO = "userinfo";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UserInfoModel parse(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 13612,
                new Class[]{String.class}, UserInfoModel.class);
        if (result.isSupported) {
            return (UserInfoModel) result.result;
        }
        Gson json = new Gson();
        // Malformed JSON makes Gson throw JsonSyntaxException, which DynamicParameters catches so
        // that it falls back to a Map; null input gives null.
        return json.fromJson(str, UserInfoModel.class);
    }

    @Override
    public String toString(UserInfoModel obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13613,
                new Class[]{UserInfoModel.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Gson json = new Gson();
        return json.toJson(obj);
    }

    @Override
    public String name() {
        return USER_INFO;
    }
}
