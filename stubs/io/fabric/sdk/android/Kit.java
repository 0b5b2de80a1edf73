package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit (crash-reporting stand-in): a part started through Fabric.with.
 */
public abstract class Kit {
}
