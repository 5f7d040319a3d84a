/*
 * Persists a UNamePwdMap as one serialized value under "uname_pwd_map" via Model, which is created
 * with the action "usernamelist" and the flag true, where UserinfoCacheModel passes false. Reads
 * go through getUNameList, and putUNamePwdMap replaces the whole stored map.
 */
package com.calvalio.base.utils.accountmove;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class UsernameListModel extends Model {
    public static final String action = "usernamelist";
    public static ChangeQuickRedirect changeQuickRedirect;

    public UsernameListModel(Context context) {
        super(context, action, true);
    }

    public UNamePwdMap getUNameList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13553, new Class[0],
                UNamePwdMap.class);
        if (result.isSupported) {
            return (UNamePwdMap) result.result;
        }
        UNamePwdMap map = (UNamePwdMap) SerializeUtils.deSerialization(get("uname_pwd_map"));
        // A null result from deserialization becomes a new empty UNamePwdMap, so the method
        // returns non-null unless the proxy answers.
        return map == null ? new UNamePwdMap() : map;
    }

    public void putUNamePwdMap(UNamePwdMap map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 13554, new Class[]{UNamePwdMap.class},
                void.class).isSupported) {
            return;
        }
        put("uname_pwd_map", SerializeUtils.serialize(map));
    }

}
