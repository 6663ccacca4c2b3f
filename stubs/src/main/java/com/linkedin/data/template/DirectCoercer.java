// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.template;

/** Converts a custom class to the value stored in the data and back. */
public interface DirectCoercer<T> {

    Object coerceInput(T object);

    T coerceOutput(Object object) throws TemplateOutputCastException;
}
