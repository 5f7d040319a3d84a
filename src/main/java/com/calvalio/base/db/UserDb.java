package com.calvalio.base.db;

import com.calvalio.base.model.UserInfoModel;

/**
 * Short form of the user store's saves.
 */
public class UserDb {
    public static final UserDb INSTANCE = new UserDb();

    public static UserDb getInstance() {
        return INSTANCE;
    }

    public void saveUser(String uid, String loginType, String userName, UserInfoModel user) {
        UserDbManager.getInstance().saveUserWithNameAndType(uid, loginType, userName, user);
    }
}
