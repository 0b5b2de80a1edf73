/* Stand-in for the Hyphenate SDK's com.hyphenate.EMCallBack (result of login and logout). */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
