/*
 * Serializable pair of maps of UserParcelable records: mUserinfoList is keyed by username and
 * mUserinfoUidList by uid, matching removeCacheWithUname and removeCacheWithUid in
 * UserinfoCacheModel. The no-arg constructor creates both maps empty; the two-argument one stores
 * the given maps as they are.
 */
package com.calvalio.base.utils.accountmove;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserinfoCache implements Serializable {

    public static final long serialVersionUID = 1703718200488885454L;
    
    public Map<String, UserParcelable> mUserinfoList = new HashMap<String, UserParcelable>();
    public Map<String, UserParcelable> mUserinfoUidList;

    public UserinfoCache() {
        mUserinfoUidList = new HashMap<String, UserParcelable>();
    }
        
    public UserinfoCache(Map<String, UserParcelable> mUserinfoList, Map<String, UserParcelable> mUserinfoUidList) {
        super();
        this.mUserinfoList = mUserinfoList;
        this.mUserinfoUidList = mUserinfoUidList;
    }
    
}
