// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.schema;

/**
 * A parsed schema. Its name is the full name of a record, enum or typeref, the keyword of a
 * primitive type, or "array".
 */
public class DataSchema {

    private final String _name;

    DataSchema(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }
}
