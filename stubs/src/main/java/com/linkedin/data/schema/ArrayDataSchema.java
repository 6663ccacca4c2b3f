// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.schema;

public class ArrayDataSchema extends DataSchema {

    private final DataSchema _items;

    ArrayDataSchema(DataSchema items) {
        super("array");
        _items = items;
    }

    public DataSchema getItems() {
        return _items;
    }
}
