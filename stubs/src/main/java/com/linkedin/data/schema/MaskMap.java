// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.schema;

import com.linkedin.data.DataMap;

/** A projection mask: 1 selects a field whole, a nested map selects within it. */
public class MaskMap {

    private final DataMap _representation;

    public MaskMap(int capacity) {
        _representation = new DataMap(capacity);
    }

    public DataMap getDataMap() {
        return _representation;
    }
}
