package com.android.internal.util;

/**
 * Stand-in for the platform's hidden com.android.internal.util.Predicate, which Fresco 0.9.0 uses
 * and the Robolectric android-all jar no longer has.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
