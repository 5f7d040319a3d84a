/*
 * Stores the logged-in user under the "login" action of Model as one serialized string at the key
 * "user", with no backup copy, unlike TouristUserModel.
 */
package com.calvalio.base.utils.accountmove;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class UserModel extends Model {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String action = "login";

    public UserModel(Context context) {
        super(context, action, false);
    }

    public UserParcelable getUserinfo() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13545, new Class[0], UserParcelable.class);
        if (patch.isSupported) {
            return (UserParcelable) patch.result;
        }
        UserParcelable parselable = (UserParcelable) SerializeUtils.deSerialization(get("user"));
        // Missing or undecodable data yields an empty UserParcelable rather than null, so callers
        // need no null check.
        if (parselable == null) {
            return new UserParcelable();
        }
        return parselable;
    }

    public void putUserinfo(UserParcelable user) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 13546, new Class[]{UserParcelable.class}, Void.TYPE);
        if (!patch.isSupported) {
            // serialize returns null for a null user or a failed write, and that null is what put
            // receives.
            put("user", SerializeUtils.serialize(user));
        }
    }
}
