package com.calvalio.progurad;

import com.gs.general.base.model.UserInfo;

/** The game's signed-in user, for the live requests. */
public interface UserInfoProvider {
    UserInfo getUserInfo();
}
