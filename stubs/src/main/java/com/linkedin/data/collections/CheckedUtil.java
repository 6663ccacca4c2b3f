// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.collections;

public final class CheckedUtil {

    private CheckedUtil() {
    }

    /** This stand-in checks no values, so this is the map's own put, listeners included. */
    public static <K, V> void putWithoutChecking(CheckedMap<K, V> map, K key, V value) {
        map.put(key, value);
    }
}
