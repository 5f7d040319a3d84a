/*
 * Carries the server's captcha challenge data between components as a Parcelable, such as the
 * "captcha_model" Intent extra read by the image captcha activity. writeToParcel writes the eight
 * String fields in a fixed order, and the Parcel constructor reads them back in that same order.
 * Any added field must go into both at the same position. CREATOR rebuilds instances through that
 * constructor.
 */
package com.calvalio.captcha.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CaptchaResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Selects how the captcha is solved; the JS bridge uses it to choose which token fills the
     * result's ctoken.
     */
    public String captcha_type;

    /**
     * 图片验证码
     */
    public String image_token;

    /**
     * 极验数据
     */
    public String url;
    public String challenge;
    public String gt_user_id;
    public String gs;
    public String gt;
    public String ctoken;

    public CaptchaResModel() {
        super();
    }

    /**
     * Returning 0 declares that the parceled content holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int i) {

        if (PatchProxy.proxy(new Object[]{dest, new Integer(i)}, this, changeQuickRedirect, false, 13725, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        dest.writeString(this.captcha_type);
        dest.writeString(this.image_token);
        dest.writeString(this.url);
        dest.writeString(this.challenge);
        dest.writeString(this.gt_user_id);
        dest.writeString(this.gs);
        dest.writeString(this.gt);
        dest.writeString(this.ctoken);
    }

    /**
     * Reads only the fields written by writeToParcel. Nothing inherited from BaseResModel is
     * parceled, so inherited state stays at its defaults after unparceling.
     */
    public CaptchaResModel(Parcel in) {

        this.captcha_type = in.readString();
        this.image_token = in.readString();
        this.url = in.readString();
        this.challenge = in.readString();
        this.gt_user_id = in.readString();
        this.gs = in.readString();
        this.gt = in.readString();
        this.ctoken = in.readString();
    }

    /**
     * A raw Creator whose methods return Object: createFromParcel delegates to parseFromParcel,
     * which calls the Parcel constructor. newArray returns a CaptchaResModel array of the
     * requested size.
     */
    public static final Parcelable.Creator<CaptchaResModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Object[] newArray(int size) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 13727, new Class[]{Integer.TYPE}, Object[].class);
            if (proxyResult.isSupported) {
                return (Object[]) proxyResult.result;
            }

            return new CaptchaResModel[size];
        }

        public Object createFromParcel(Parcel source) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 13728, new Class[]{Parcel.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }

            return parseFromParcel(source);
        }

        public CaptchaResModel parseFromParcel(Parcel source) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 13726, new Class[]{Parcel.class}, CaptchaResModel.class);
            if (proxyResult.isSupported) {
                return (CaptchaResModel) proxyResult.result;
            }

            return new CaptchaResModel(source);
        }
    };
}
