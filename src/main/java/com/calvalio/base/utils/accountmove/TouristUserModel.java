/*
 * Keeps one tourist account under the "TouristLogin" action of Model. The serialized form is
 * written both at the key "tourist_user" and in a backup slot named "tourist", and the backup is
 * read when the main copy is missing or cannot be decoded.
 */
package com.calvalio.base.utils.accountmove;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class TouristUserModel extends Model {
    public static final String action = "TouristLogin";//游客登录固定action
    public static final String indentification = "tourist";
    public static ChangeQuickRedirect changeQuickRedirect;

    public TouristUserModel(Context context) {
        super(context, action, false);
    }

    public TouristUserParceable getTouristUserinfo() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13532, new Class[0], TouristUserParceable.class);
        TouristUserParceable touristUserParceable;
        if (patch.isSupported) {
            touristUserParceable = (TouristUserParceable) patch.result;
        } else {
            // deSerialization gives null both when nothing is stored and when the stored string is
            // unreadable, so either case falls through to the backup.
            TouristUserParceable touristUserinfo = (TouristUserParceable) SerializeUtils.deSerialization(get("tourist_user"));
            if (touristUserinfo == null) {
                // 读取备份的游客信息
                touristUserinfo = (TouristUserParceable) SerializeUtils.deSerialization(getTouristBackup(indentification));
                if (touristUserinfo == null) {
                    // When both copies fail, callers get an empty object with uid_long 0 instead
                    // of null.
                    return new TouristUserParceable();
                }
            }
            return touristUserinfo;
        }
        return touristUserParceable;
    }

    public void putTouristUserinfo(TouristUserParceable touristUser) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{touristUser}, this, changeQuickRedirect, false, 13533, new Class[]{TouristUserParceable.class}, Void.TYPE);
        if (!patch.isSupported) {
            String serializedUser = SerializeUtils.serialize(touristUser);
            // The same string goes to both places, so the two reads in getTouristUserinfo see the
            // same data; a null user serializes to null, and that null is written to both.
            put("tourist_user", serializedUser);
            putTouristBackup(indentification, serializedUser);
        }
    }
}
