// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.schema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads a schema written in PDL: namespaces, inline {namespace ...} blocks, records with optional
 * fields and JSON defaults, enums, arrays, typerefs, primitive types and references to types named
 * earlier in the text. Comments, doc comments included, and commas are skipped; @ annotations are
 * read with their JSON values and not kept. A text it can't read throws IllegalArgumentException.
 */
public final class PdlSchemaParser {

    private static final Set<String> PRIMITIVES =
        Set.of("null", "boolean", "int", "long", "float", "double", "bytes", "string");

    private final String _text;
    private final Map<String, DataSchema> _named = new HashMap<>();
    private int _pos;

    private PdlSchemaParser(String text) {
        _text = text;
    }

    /**
     * In this stub a static call throws IllegalArgumentException at the first error, unlike
     * rest.li's PdlSchemaParser, an instance built with a schema resolver that collects errors for
     * hasError and errorMessage and returns schemas through topLevelDataSchemas.
     */
    public static DataSchema parse(String text) {
        PdlSchemaParser parser = new PdlSchemaParser(text);
        DataSchema schema = parser.scopedType(null);
        parser.skipSpace();
        if (parser._pos < text.length()) {
            throw parser.error("text after the schema");
        }
        return schema;
    }

    /** An optional "namespace a.b" followed by one type, which is defined in that namespace. */
    private DataSchema scopedType(String namespace) {
        if (keyword("namespace")) {
            namespace = name();
        }
        return type(namespace);
    }

    private DataSchema type(String namespace) {
        annotations();
        if (consume('{')) {
            DataSchema schema = scopedType(namespace);
            expect('}');
            return schema;
        }
        String word = name();
        switch (word) {
            case "array":
                expect('[');
                DataSchema items = type(namespace);
                expect(']');
                return new ArrayDataSchema(items);
            case "record":
                return record(fullName(namespace, name()), namespace);
            case "enum":
                return enumeration(fullName(namespace, name()));
            case "typeref":
                // The referenced type is parsed and dropped, and the result is a plain DataSchema,
                // unlike rest.li, which returns a TyperefDataSchema holding the referenced type.
                DataSchema typeref = define(new DataSchema(fullName(namespace, name())));
                expect('=');
                type(namespace);
                return typeref;
            default:
                if (PRIMITIVES.contains(word)) {
                    return new DataSchema(word);
                }
                DataSchema named = _named.getOrDefault(fullName(namespace, word), _named.get(word));
                if (named == null) {
                    throw error("unknown type " + word);
                }
                return named;
        }
    }

    private RecordDataSchema record(String name, String namespace) {
        RecordDataSchema record = define(new RecordDataSchema(name));
        expect('{');
        while (!consume('}')) {
            annotations();
            String fieldName = name();
            expect(':');
            boolean optional = keyword("optional");
            DataSchema fieldType = type(namespace);
            Object defaultValue = consume('=') ? json() : null;
            record.addField(new RecordDataSchema.Field(fieldName, fieldType, optional, defaultValue));
        }
        return record;
    }

    private DataSchema enumeration(String name) {
        // Symbols are checked and then dropped, giving a plain DataSchema, unlike rest.li's
        // EnumDataSchema, which keeps them in order.
        DataSchema enumeration = define(new DataSchema(name));
        Set<String> symbols = new HashSet<>();
        expect('{');
        while (!consume('}')) {
            annotations();
            String symbol = name();
            if (symbol.contains(".") || !symbols.add(symbol)) {
                throw error("bad or repeated symbol " + symbol + " in " + name);
            }
        }
        return enumeration;
    }

    private <T extends DataSchema> T define(T schema) {
        if (_named.putIfAbsent(schema.getName(), schema) != null) {
            throw error(schema.getName() + " is defined twice");
        }
        return schema;
    }

    private static String fullName(String namespace, String name) {
        return (namespace == null || name.contains(".")) ? name : namespace + "." + name;
    }

    /**
     * Annotations are read and dropped in this stub, while rest.li keeps them as properties of the
     * schema or field.
     */
    private void annotations() {
        while (consume('@')) {
            name();
            if (consume('=')) {
                json();
            }
        }
    }

    private Object json() {
        skipSpace();
        if (consume('{')) {
            Map<String, Object> object = new LinkedHashMap<>();
            while (!consume('}')) {
                skipSpace();
                String key = string();
                expect(':');
                object.put(key, json());
            }
            return object;
        }
        if (consume('[')) {
            List<Object> array = new ArrayList<>();
            while (!consume(']')) {
                array.add(json());
            }
            return array;
        }
        if (_pos < _text.length() && _text.charAt(_pos) == '"') {
            return string();
        }
        String word = name();
        switch (word) {
            case "true":
                return Boolean.TRUE;
            case "false":
                return Boolean.FALSE;
            case "null":
                return null;
            default:
                if (word.matches("-?\\d+")) {
                    long number = Long.parseLong(word);
                    return (number == (int) number) ? (Object) (int) number : (Object) number;
                }
                if (word.matches("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?")) {
                    return Double.valueOf(word);
                }
                throw error("bad JSON value " + word);
        }
    }

    private String string() {
        if (_pos >= _text.length() || _text.charAt(_pos) != '"') {
            throw error("expected a string");
        }
        StringBuilder value = new StringBuilder();
        for (_pos++; _pos < _text.length(); _pos++) {
            char c = _text.charAt(_pos);
            if (c == '"') {
                _pos++;
                return value.toString();
            }
            if (c == '\\' && ++_pos < _text.length()) {
                c = _text.charAt(_pos);
                int escape = "\"\\/bfnrt".indexOf(c);
                if (c == 'u' && _pos + 4 < _text.length()) {
                    c = (char) Integer.parseInt(_text.substring(_pos + 1, _pos + 5), 16);
                    _pos += 4;
                } else if (escape < 0) {
                    throw error("bad escape \\" + c);
                } else {
                    c = "\"\\/\b\f\n\r\t".charAt(escape);
                }
            }
            value.append(c);
        }
        throw error("unterminated string");
    }

    /** A name, dotted name, number or JSON literal: letters, digits and _ $ . + - */
    private String name() {
        skipSpace();
        int start = _pos;
        while (_pos < _text.length() && (Character.isLetterOrDigit(_text.charAt(_pos)) || "_$.+-".indexOf(_text.charAt(_pos)) >= 0)) {
            _pos++;
        }
        if (start == _pos) {
            throw error("expected a name");
        }
        return _text.substring(start, _pos);
    }

    private boolean keyword(String keyword) {
        int start = _pos;
        skipSpace();
        if (_text.startsWith(keyword, _pos)) {
            int end = _pos + keyword.length();
            if (end == _text.length() || !Character.isLetterOrDigit(_text.charAt(end)) && _text.charAt(end) != '_') {
                _pos = end;
                return true;
            }
        }
        _pos = start;
        return false;
    }

    private boolean consume(char c) {
        skipSpace();
        if (_pos < _text.length() && _text.charAt(_pos) == c) {
            _pos++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        if (!consume(c)) {
            throw error("expected '" + c + "'");
        }
    }

    private void skipSpace() {
        while (_pos < _text.length()) {
            char c = _text.charAt(_pos);
            if (Character.isWhitespace(c) || c == ',') {
                _pos++;
            } else if (_text.startsWith("//", _pos)) {
                int end = _text.indexOf('\n', _pos);
                _pos = (end < 0) ? _text.length() : end;
            } else if (_text.startsWith("/*", _pos)) {
                int end = _text.indexOf("*/", _pos + 2);
                if (end < 0) {
                    throw error("unterminated comment");
                }
                _pos = end + 2;
            } else {
                return;
            }
        }
    }

    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException("Cannot parse schema at " + _pos + ": " + message);
    }
}
