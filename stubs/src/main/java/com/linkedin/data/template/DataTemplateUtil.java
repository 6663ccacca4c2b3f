// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.template;

import com.linkedin.data.schema.DataSchema;
import com.linkedin.data.schema.PdlSchemaParser;
import com.linkedin.data.schema.SchemaFormatType;

public final class DataTemplateUtil {

    private DataTemplateUtil() {
    }

    /** Parses a schema text; one it can't read throws IllegalArgumentException. */
    public static DataSchema parseSchema(String schemaText, SchemaFormatType format) {
        // The format argument is ignored and the text always goes to the PDL parser in this stub,
        // unlike rest.li, which chooses the parser according to the given format.
        return PdlSchemaParser.parse(schemaText);
    }

    public static <T> T castOrThrow(Object object, Class<T> targetClass) throws TemplateOutputCastException {
        if (!targetClass.isInstance(object)) {
            throw new TemplateOutputCastException("Output " + object + " has type "
                + ((object == null) ? null : object.getClass().getName()) + ", but expected type is " + targetClass.getName());
        }
        return targetClass.cast(object);
    }

    public static String coerceStringOutput(Object object) throws TemplateOutputCastException {
        return (object == null) ? null : castOrThrow(object, String.class);
    }

    /** A stored symbol that the enum lacks gives the fallback. */
    public static <E extends Enum<E>> E coerceEnumOutput(Object object, Class<E> targetClass, E fallback)
        throws TemplateOutputCastException {
        if (object == null) {
            return null;
        }
        try {
            return Enum.valueOf(targetClass, castOrThrow(object, String.class));
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public static <T> Object coerceCustomInput(T object, Class<T> targetClass) {
        return (object == null) ? null : Custom.coercer(targetClass).coerceInput(object);
    }

    public static <T> T coerceCustomOutput(Object object, Class<T> targetClass) throws TemplateOutputCastException {
        return (object == null) ? null : Custom.coercer(targetClass).coerceOutput(object);
    }
}
