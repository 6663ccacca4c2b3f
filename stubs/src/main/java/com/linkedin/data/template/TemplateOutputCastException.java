// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.template;

/** A stored value that can't be read as the type that the template asks for. */
public class TemplateOutputCastException extends RuntimeException {

    public TemplateOutputCastException(String message) {
        super(message);
    }

    public TemplateOutputCastException(String message, Throwable cause) {
        super(message, cause);
    }
}
