/*
 * A no-argument action with no result, invoked through run.
 */
package com.ixvono.air.utils;

public interface Callback {

    void run();
}
