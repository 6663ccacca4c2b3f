// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.template;

import com.linkedin.data.DataMap;
import com.linkedin.data.collections.CheckedMap;
import com.linkedin.data.schema.RecordDataSchema;

/**
 * A typed record over its DataMap, which stays the source of truth. The schema and the cache
 * capacity that generated records pass are accepted as given; this stand-in does not read them.
 */
public abstract class RecordTemplate implements Cloneable {

    protected DataMap _map;

    protected RecordTemplate(DataMap map, RecordDataSchema schema) {
        _map = map;
    }

    protected RecordTemplate(DataMap map, RecordDataSchema schema, int initialCacheCapacity) {
        this(map, schema);
    }

    protected void addChangeListener(CheckedMap.ChangeListener<String, Object> listener) {
        _map.addChangeListener(listener);
    }

    public DataMap data() {
        return _map;
    }

    /** A record over a shallow copy of the map, which takes no listener along. */
    @Override
    public RecordTemplate clone() throws CloneNotSupportedException {
        RecordTemplate clone = (RecordTemplate) super.clone();
        clone._map = _map.clone();
        return clone;
    }

    /** A record over a deep copy of the map, which takes no listener along. */
    public RecordTemplate copy() throws CloneNotSupportedException {
        RecordTemplate copy = (RecordTemplate) super.clone();
        copy._map = _map.copy();
        return copy;
    }
}
