/*
 * Pairs an account string with a captcha string and moves them through a Parcel, account first and
 * then captcha. AuthInfoCreator rebuilds the object.
 */
package com.ixvono.air.bean.account;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthInfo implements Parcelable {

    private String account;
    private String captcha;

    public String getAccount() {
        return account;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public AuthInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeString(this.captcha);
    }

    /**
     * Reverses writeToParcel by reading account before captcha; swapping the order on one side
     * would silently exchange the two values.
     */
    protected AuthInfo(Parcel in) {
        this.account = in.readString();
        this.captcha = in.readString();
    }

    public static final Creator<AuthInfo> CREATOR = new AuthInfoCreator();
}
