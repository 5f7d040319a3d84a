package com.obratix.android.model;

import android.content.Context;

import com.calvalio.base.utils.accountmove.UNamePwdMap;
import com.calvalio.base.utils.accountmove.UsernameListModel;

/** Account names with their remembered passwords. */
public class AccountMapStore extends UsernameListModel {
    public AccountMapStore(Context context) {
        super(context);
    }

    public UNamePwdMap load() {
        return getUNameList();
    }

    public UNamePwdMap getAccountMap() {
        return getUNameList();
    }

    public void save(UNamePwdMap map) {
        putUNamePwdMap(map);
    }

    public void saveAccountMap(UNamePwdMap map) {
        putUNamePwdMap(map);
    }
}
