/*
 * Base for service implementations: holds the Android Context that subclasses pass to request
 * building and sending, and defines numbered retry kinds.
 */
package com.ixvono.air.service.impl;

import android.content.Context;

import com.ixvono.air.service.SnowballService;

public abstract class AbstractServiceImpl implements SnowballService {
    protected Context context;

    public AbstractServiceImpl(Context context) {
        this.context = context;
    }

    // for upload file
    public static final int RETRY_UPLOAD = 1;

    // for get contents
    public static final int RETRY_GET_CONTENT = 2;

    // for simple action
    public static final int RETRY_SIMPLE_ACTION = 3;

    // for get images
    public static final int RETRY_GET_IMAGE = 4;

    /**
     * AccountServiceImpl declares its own TAG, which hides this one.
     */
    public static final String TAG = AbstractServiceImpl.class.getSimpleName();

}
