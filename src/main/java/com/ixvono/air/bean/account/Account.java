/*
 * Extends the shared user fields with a session token and a profile-completed flag, both read-only
 * here and filled by deserialization.
 */
package com.ixvono.air.bean.account;

import com.ixvono.air.bean.BaseBean;

/**
 * The "data" of login, bindMobile and loginByWx: the user plus the session token.
 */
public class Account extends BaseBean {

    private String token;
    /**
     * False until the user has completed the profile at sign-up.
     */
    private boolean isEditUserInfo;

    public String getToken() {
        return token;
    }

    public boolean isEditUserInfo() {
        return isEditUserInfo;
    }
}
