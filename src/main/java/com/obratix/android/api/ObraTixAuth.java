package com.obratix.android.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.utils.accountmove.TouristUserParceable;
import com.calvalio.base.utils.accountmove.UserParcelable;
import com.obratix.android.model.Coupon;
import com.obratix.android.model.RSAModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A session the account server granted (or a key it issued), built from the "data" object of its
 * answer. It crosses Bundles as that JSON.
 */
public class ObraTixAuth implements Parcelable {
    public String mAccessKey, mMid, mUName, mExpires = "0", mLongExpires = "0", mAvatar, mBig_Avatar;
    public boolean mActivate = true;
    public int realname_verified, h5_paid_download = -1, h5_paid_download_sameSign = -1, tour_limit_status;
    public String open_id, remind_status, user_limit_status, limit_alert_message, tour_limit_message, auth_name, redirect_url, apple_web_client_id;
    public RSAModel mRsa;
    public Coupon mCoupon;

    public static ObraTixAuth fromJson(JSONObject o) {
        ObraTixAuth a = new ObraTixAuth();
        a.mAccessKey = o.optString("access_key", null);
        a.mMid = o.optString("uid", null);
        a.mUName = o.optString("uname", null);
        a.mExpires = o.optString("expires", "0");
        a.mLongExpires = o.optString("long_expires", a.mExpires);
        a.mAvatar = o.optString("face", null);
        a.mBig_Avatar = o.optString("s_face", null);
        a.mActivate = o.optBoolean("activate", true);
        a.realname_verified = o.optInt("realname_verified");
        a.h5_paid_download = o.optInt("h5_paid_download", -1);
        a.h5_paid_download_sameSign = o.optInt("h5_paid_download_sameSign", -1);
        a.tour_limit_status = o.optInt("tour_limit_status");
        a.open_id = o.optString("open_id", null);
        a.remind_status = o.optString("remind_status", null);
        a.user_limit_status = o.optString("user_limit_status", null);
        a.limit_alert_message = o.optString("limit_alert_message", null);
        a.tour_limit_message = o.optString("tour_limit_message", null);
        a.auth_name = o.optString("auth_name", null);
        a.redirect_url = o.optString("redirect_url", null);
        a.apple_web_client_id = o.optString("apple_web_client_id", null);
        JSONObject rsa = o.optJSONObject("rsa");
        if (rsa != null) {
            a.mRsa = new RSAModel();
            a.mRsa.hash = rsa.optString("hash");
            a.mRsa.publicKey = rsa.optString("key");
        }
        JSONObject coupon = o.optJSONObject("coupon");
        if (coupon != null) {
            a.mCoupon = new Coupon();
            a.mCoupon.title = coupon.optString("title");
            a.mCoupon.amount = coupon.optString("amount");
            a.mCoupon.unit = coupon.optString("unit");
            a.mCoupon.startTime = coupon.optString("start_time");
            a.mCoupon.endTime = coupon.optString("end_time");
        }
        return a;
    }

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("access_key", mAccessKey).put("uid", mMid).put("uname", mUName).put("expires", mExpires).put("long_expires", mLongExpires)
                    .put("face", mAvatar).put("s_face", mBig_Avatar).put("activate", mActivate).put("realname_verified", realname_verified)
                    .put("h5_paid_download", h5_paid_download).put("h5_paid_download_sameSign", h5_paid_download_sameSign)
                    .put("tour_limit_status", tour_limit_status).put("open_id", open_id).put("remind_status", remind_status)
                    .put("user_limit_status", user_limit_status).put("limit_alert_message", limit_alert_message)
                    .put("tour_limit_message", tour_limit_message).put("auth_name", auth_name).put("redirect_url", redirect_url)
                    .put("apple_web_client_id", apple_web_client_id);
            if (mRsa != null) {
                o.put("rsa", new JSONObject().put("hash", mRsa.hash).put("key", mRsa.publicKey));
            }
            if (mCoupon != null) {
                o.put("coupon", new JSONObject().put("title", mCoupon.title).put("amount", mCoupon.amount).put("unit", mCoupon.unit)
                        .put("start_time", mCoupon.startTime).put("end_time", mCoupon.endTime));
            }
        } catch (JSONException ignored) {
        }
        return o;
    }

    /** Takes the account fields of a newer answer for the same user, keeping this session's key. */
    public void mergeMyInfo(ObraTixAuth other) {
        if (other == null) {
            return;
        }
        mUName = other.mUName != null ? other.mUName : mUName;
        mAvatar = other.mAvatar != null ? other.mAvatar : mAvatar;
        mBig_Avatar = other.mBig_Avatar != null ? other.mBig_Avatar : mBig_Avatar;
        realname_verified = other.realname_verified;
        remind_status = other.remind_status;
        auth_name = other.auth_name;
    }

    /** The session of the stored account, for requests that renew it. */
    public static ObraTixAuth mergeMyUserinfoCache(UserParcelable user) {
        if (user == null) {
            return new ObraTixAuth();
        }
        ObraTixAuth a = stored(user.uid_long, user.access_token, user.nickname, user.expire_in, user.long_expire_in, user.avatar, user.s_avatar, user.realname_verified);
        a.h5_paid_download = user.h5_paid_download;
        a.h5_paid_download_sameSign = user.h5_paid_download_sameSign;
        return a;
    }

    public static ObraTixAuth mergeTouristUserinfoCacheWithUser(TouristUserParceable user) {
        return user == null ? new ObraTixAuth() : stored(user.uid_long, user.access_token, user.nickname, user.expire_in, user.long_expire_in, user.avatar, user.s_avatar, user.realname_verified);
    }

    private static ObraTixAuth stored(long uid, String key, String name, long expires, long longExpires, String face, String sFace, int realname) {
        ObraTixAuth a = new ObraTixAuth();
        a.mMid = String.valueOf(uid);
        a.mAccessKey = key;
        a.mUName = name;
        a.mExpires = String.valueOf(expires);
        a.mLongExpires = String.valueOf(longExpires);
        a.mAvatar = face;
        a.mBig_Avatar = sFace;
        a.realname_verified = realname;
        return a;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
    }

    public static final Creator<ObraTixAuth> CREATOR = new Creator<ObraTixAuth>() {
        @Override
        public ObraTixAuth createFromParcel(Parcel in) {
            try {
                return fromJson(new JSONObject(in.readString()));
            } catch (JSONException e) {
                return new ObraTixAuth();
            }
        }

        @Override
        public ObraTixAuth[] newArray(int size) {
            return new ObraTixAuth[size];
        }
    };
}
