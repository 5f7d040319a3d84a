package com.calvalio.account_unregister;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

/**
 * Server answers of the unregister steps: the account's bound phone, e-mail, name and face (init),
 * and the closure's time and voucher (apply).
 */
public class AccountUnregisterModel extends BaseResModel implements Parcelable {
    public String acct_tel;
    public String acct_email;
    public String uname;
    public String face;
    public String close_time;
    public String voucher_no;
    public String captcha_key;

    public AccountUnregisterModel() {
    }

    AccountUnregisterModel(Parcel in) {
        String[] v = in.createStringArray();
        acct_tel = v[0];
        acct_email = v[1];
        uname = v[2];
        face = v[3];
        close_time = v[4];
        voucher_no = v[5];
        captcha_key = v[6];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{acct_tel, acct_email, uname, face, close_time, voucher_no, captcha_key});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountUnregisterModel> CREATOR = new Creator<AccountUnregisterModel>() {
        @Override
        public AccountUnregisterModel createFromParcel(Parcel in) {
            return new AccountUnregisterModel(in);
        }

        @Override
        public AccountUnregisterModel[] newArray(int size) {
            return new AccountUnregisterModel[size];
        }
    };
}
