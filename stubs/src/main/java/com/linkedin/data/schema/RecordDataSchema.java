// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.schema;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecordDataSchema extends DataSchema {

    private final Map<String, Field> _fields = new LinkedHashMap<>();

    RecordDataSchema(String name) {
        super(name);
    }

    /** The field of that name, or null where the record has none. */
    public Field getField(String name) {
        return _fields.get(name);
    }

    void addField(Field field) {
        if (_fields.putIfAbsent(field.getName(), field) != null) {
            throw new IllegalArgumentException("Field " + field.getName() + " is defined twice in " + getName());
        }
    }

    public static class Field {

        private final String _name;
        private final DataSchema _type;
        private final boolean _optional;
        private final Object _default;

        Field(String name, DataSchema type, boolean optional, Object defaultValue) {
            _name = name;
            _type = type;
            _optional = optional;
            _default = defaultValue;
        }

        public String getName() {
            return _name;
        }

        public DataSchema getType() {
            return _type;
        }

        public boolean getOptional() {
            return _optional;
        }

        /** The parsed JSON default value, or null where the field has none. */
        public Object getDefault() {
            return _default;
        }
    }
}
