/*
 * Stores a UserinfoCache as one serialized value under the key "userinfo_cache", through the get
 * and put inherited from Model, which is created with the action "userinfoCache". Each removal
 * reads the whole cache, deletes one entry from one map and writes the whole cache back, so a
 * removal lands in storage only once putUserinfoCache has run.
 */
package com.calvalio.base.utils.accountmove;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class UserinfoCacheModel extends Model {
    
    public static final String action = "userinfoCache";
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserinfoCacheModel(Context context) {
        super(context, action, false);
    }

    public UserinfoCache getUserinfoCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13549, new Class[0],
                UserinfoCache.class);
        if (result.isSupported) {
            return (UserinfoCache) result.result;
        }
        UserinfoCache cache = (UserinfoCache) SerializeUtils.deSerialization(get("userinfo_cache"));
        // When deserialization yields null, an empty cache is returned, so callers can use both
        // maps without null checks.
        return cache == null ? new UserinfoCache() : cache;
    }

    public void putUserinfoCache(UserinfoCache userinfoCache) {
        if (PatchProxy.proxy(new Object[]{userinfoCache}, this, changeQuickRedirect, false, 13550,
                new Class[]{UserinfoCache.class}, void.class).isSupported) {
            return;
        }
        put("userinfo_cache", SerializeUtils.serialize(userinfoCache));
    }

    public void removeCacheWithUname(String username, UserParcelable user) {
        if (PatchProxy.proxy(new Object[]{username, user}, this, changeQuickRedirect, false, 13551,
                new Class[]{String.class, UserParcelable.class}, void.class).isSupported) {
            return;
        }
        UserinfoCache cache = getUserinfoCache();
        // Removing a username that is absent leaves the map unchanged, yet the cache is still
        // rewritten.
        cache.mUserinfoList.remove(username);
        putUserinfoCache(cache);
    }

    public void removeCacheWithUid(String uid, UserParcelable user) {
        if (PatchProxy.proxy(new Object[]{uid, user}, this, changeQuickRedirect, false, 13552,
                new Class[]{String.class, UserParcelable.class}, void.class).isSupported) {
            return;
        }
        UserinfoCache cache = getUserinfoCache();
        // Only the uid map is touched; an entry for the same user in the username map stays.
        cache.mUserinfoUidList.remove(uid);
        putUserinfoCache(cache);
    }

}
