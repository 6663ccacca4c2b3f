// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A path to a field, such as /fields/name, with attributes such as start and count. */
public class PathSpec {

    public static final String WILDCARD = "$*";

    private final List<String> _path;
    private final Map<String, Object> _attributes = new LinkedHashMap<>();

    public PathSpec() {
        _path = Collections.emptyList();
    }

    public PathSpec(List<String> parentPath, String name) {
        _path = new ArrayList<>(parentPath);
        _path.add(name);
    }

    public List<String> getPathComponents() {
        return Collections.unmodifiableList(_path);
    }

    public void setAttribute(String name, Object value) {
        _attributes.put(name, value);
    }

    /** The path with its attributes as a query, for example /fields?start=0&count=10. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (String component : _path) {
            text.append('/').append(component);
        }
        char separator = '?';
        for (Map.Entry<String, Object> attribute : _attributes.entrySet()) {
            text.append(separator).append(attribute.getKey()).append('=').append(attribute.getValue());
            separator = '&';
        }
        return text.toString();
    }
}
