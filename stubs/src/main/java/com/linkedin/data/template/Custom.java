// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.template;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Custom classes, such as a Urn stored as its string, and the coercers that they register. */
public final class Custom {

    private static final Map<Class<?>, DirectCoercer<?>> COERCERS = new ConcurrentHashMap<>();

    private Custom() {
    }

    public static <T> void registerCoercer(DirectCoercer<T> coercer, Class<T> targetClass) {
        COERCERS.put(targetClass, coercer);
    }

    /** Runs the class's static block, where it registers its coercer. */
    public static void initializeCustomClass(Class<?> customClass) {
        try {
            Class.forName(customClass.getName(), true, customClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Cannot initialize " + customClass.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> DirectCoercer<T> coercer(Class<T> targetClass) {
        DirectCoercer<T> coercer = (DirectCoercer<T>) COERCERS.get(targetClass);
        if (coercer == null) {
            throw new IllegalArgumentException("No coercer is registered for " + targetClass.getName());
        }
        return coercer;
    }
}
