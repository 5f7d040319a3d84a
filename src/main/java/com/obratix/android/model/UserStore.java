package com.obratix.android.model;

import android.content.Context;

import com.calvalio.base.utils.accountmove.TouristUserModel;
import com.calvalio.base.utils.accountmove.TouristUserParceable;

/** The tourist account, kept in the SDK's secure store with its backup copy. */
public class UserStore extends TouristUserModel {
    /** Uid of the account whose session was saved last. */
    public static String mMid = "";

    public UserStore(Context context) {
        super(context);
    }

    public TouristUserParceable getUser() {
        return getTouristUserinfo();
    }

    public TouristUserParceable loadUser() {
        return getTouristUserinfo();
    }

    public TouristUserParceable getTouristUser() {
        return getTouristUserinfo();
    }

    public TouristUserParceable load() {
        return getTouristUserinfo();
    }

    public void save(TouristUserParceable user) {
        putTouristUserinfo(user);
    }

    public void saveTourist(TouristUserParceable user) {
        putTouristUserinfo(user);
    }
}
