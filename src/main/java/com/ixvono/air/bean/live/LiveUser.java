/*
 * Holds a chat user's name, avatar, uid and verified flag, mapped by Gson and carried through a
 * Parcel. addToEMMessage writes these fields as a JSON object into an EMMessage's "dict"
 * attribute, and createUser rebuilds a user from that same attribute, so both must use the same
 * keys.
 */
package com.ixvono.air.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.jalvalor.lib.util.TextConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveUser implements Parcelable {
    @SerializedName(value = "username")
    private String mUsername;
    @SerializedName(value = "avatar")
    private String mAvatar;
    @SerializedName(value = "uid")
    private String mUid;
    @SerializedName(value = "isVerified")
    private int mVerified;

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    /**
     * Returns the raw int flag, not a boolean.
     */
    public int isVerified() {
        return mVerified;
    }

    public void setVerified(int verified) {
        this.mVerified = verified;
    }

    public LiveUser() {
    }

    /**
     * Returns null when the "dict" attribute cannot be read; absent keys become "" for the strings
     * and 0 for the flag.
     */
    public static LiveUser createUser(EMMessage msg) {
        LiveUser result = null;
        try {
            JSONObject object = msg.getJSONObjectAttribute("dict");
            result = new LiveUser();
            result.setUsername(object.optString("username", ""));
            result.setAvatar(object.optString("avatar", ""));
            result.setUid(object.optString("uid", ""));
            result.setVerified(object.optInt("isVerified", 0));
        } catch (HyphenateException e) {
            result = null;
        }
        return result;
    }

    /**
     * Replaces any existing "dict" attribute with a new object holding only the user's keys, so
     * callers must add their own keys afterwards. Only the username passes through
     * TextConverter.convert.
     */
    public void addToEMMessage(EMMessage msg) {
        JSONObject object = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null avatar or uid is read
            // back by createUser as "".
            object.put("avatar", mAvatar);
            object.put("uid", mUid);
            object.put("isVerified", mVerified);
            object.put("username", TextConverter.convert(mUsername));
        } catch (JSONException e) {
        }
        // Runs even after a JSONException, attaching whatever keys were put before it.
        msg.setAttribute("dict", object);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order field by field.
        dest.writeString(this.mUsername);
        dest.writeString(this.mAvatar);
        dest.writeString(this.mUid);
        dest.writeInt(this.mVerified);
    }

    protected LiveUser(Parcel in) {
        this.mUsername = in.readString();
        this.mAvatar = in.readString();
        this.mUid = in.readString();
        this.mVerified = in.readInt();
    }

    public static final Parcelable.Creator<LiveUser> CREATOR = new Parcelable.Creator<LiveUser>() {
        @Override
        public LiveUser createFromParcel(Parcel source) {
            return new LiveUser(source);
        }

        @Override
        public LiveUser[] newArray(int size) {
            return new LiveUser[size];
        }
    };
}
