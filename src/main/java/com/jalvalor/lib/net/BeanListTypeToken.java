/*
 * Gson type token for a list of T that also keeps the BeanListHandler it was made for.
 */
package com.jalvalor.lib.net;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BeanListTypeToken<T> extends TypeToken<List<T>> {
    final ResponseParser.BeanListHandler callback;

    BeanListTypeToken(ResponseParser.BeanListHandler callback) {
        this.callback = callback;
    }
}
