// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data;

import com.linkedin.data.collections.CheckedMap;

import java.util.Map;

/** The data of a record: a String to Object map whose values are data, DataMaps and DataLists. */
public class DataMap extends CheckedMap<String, Object> {

    public DataMap() {
        this(16);
    }

    public DataMap(int initialCapacity) {
        this(initialCapacity, 0.75f);
    }

    public DataMap(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public DataMap getDataMap(String key) {
        return (DataMap) get(key);
    }

    /** A shallow copy: nested maps and lists are shared; no change listener is taken along. */
    @Override
    public DataMap clone() {
        DataMap clone = (DataMap) super.clone();
        clone.clearChangeListeners();
        return clone;
    }

    /** A deep copy: nested maps and lists are copied too; no change listener is taken along. */
    public DataMap copy() {
        DataMap copy = new DataMap();
        for (Map.Entry<String, Object> entry : entrySet()) {
            copy.put(entry.getKey(), copyValue(entry.getValue()));
        }
        return copy;
    }

    static Object copyValue(Object value) {
        if (value instanceof DataMap) {
            return ((DataMap) value).copy();
        }
        return (value instanceof DataList) ? ((DataList) value).copy() : value;
    }
}
