/* Stand-in for the Hyphenate SDK's com.hyphenate.EMValueCallBack (result of joining a chat room). */
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
