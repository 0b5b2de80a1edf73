/*
 * Holds a user's profile values as strings, along with a verification flag, fan and follow counts
 * and a WeChat-binding flag. Most fields have a getter and a setter. openId and isBindWx are
 * read-only here, so they change only through reflection such as Gson's.
 */
package com.ixvono.air.bean;

/**
 * User fields shared by the account returned at login and the user of getUser. Gson fills them
 * by field name, so each field name is its JSON key.
 */
public class BaseBean {

    /**
     * Every profile value is a string, even ones like level, and a key missing from the JSON
     * leaves the field null.
     */
    private String uid;
    private String nickname;
    private String avatar;
    private String sex;
    private String job;
    private String city;
    private String province;
    private String area;
    private String sign;
    private String mobile;
    private String level;
    private String openId;
    /**
     * 1 means verified.
     */
    private int isVerified;
    /**
     * Both counts stay 0 when their keys are absent from the JSON.
     */
    private int fansNumber;
    private int followNumber;
    /**
     * The JSON key is the field name isBindWx, because Gson reads fields and not getters, whatever
     * the accessor is called.
     */
    private boolean isBindWx;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getOpenId() {
        return openId;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public int getFollowNumber() {
        return followNumber;
    }

    public void setFollowNumber(int followNumber) {
        this.followNumber = followNumber;
    }

    /**
     * The name differs from the usual isX form, so callers must use getIsBindWx.
     */
    public boolean getIsBindWx() {
        return isBindWx;
    }
}
