/*
 * Gson type token for T that also keeps the BeanHandler it was made for; TypeToken reads the type
 * from this class's generic superclass.
 */
package com.jalvalor.lib.net;

import com.google.gson.reflect.TypeToken;

class BeanTypeToken<T> extends TypeToken<T> {
    final ResponseParser.BeanHandler callback;

    BeanTypeToken(ResponseParser.BeanHandler callback) {
        this.callback = callback;
    }
}
