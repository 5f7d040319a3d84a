package com.obratix.android.model;

import android.content.Context;

import com.calvalio.base.utils.accountmove.UserModel;
import com.calvalio.base.utils.accountmove.UserParcelable;

/** The logged-in account, kept in the SDK's secure store (never null: an empty user when none). */
public class AccountModel extends UserModel {
    public AccountModel(Context context) {
        super(context);
    }

    public UserParcelable getUser() {
        return getUserinfo();
    }

    public UserParcelable loadUser() {
        return getUserinfo();
    }

    public UserParcelable load() {
        return getUserinfo();
    }

    public void save(UserParcelable user) {
        putUserinfo(user);
    }

    public void saveUser(UserParcelable user) {
        putUserinfo(user);
    }
}
