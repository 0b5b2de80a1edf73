/*
 * Size, emptiness and bulk-add helpers that treat a null collection as empty. A null target or
 * null source adds nothing and returns false.
 */
package com.jalvalor.lib.util;

import java.util.Collection;
import java.util.Collections;

/**
 * Null-safe collection helpers.
 */
public final class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Adds the items; true when the collection changed.
     */
    @SafeVarargs
    public static <T> boolean addAllVarargs(Collection<T> collection, T... items) {
        // Returns false without change when either argument is null. Duplicates follow the
        // collection's own rules, so a Set that already holds every item returns false.
        return collection != null && items != null && Collections.addAll(collection, items);
    }

    /**
     * Adds all of source; true when the collection changed.
     */
    public static <T> boolean addAllFrom(Collection<T> collection, Collection<? extends T> source) {
        // A null or empty source leaves the collection unchanged and returns false.
        return collection != null && source != null && collection.addAll(source);
    }
}
