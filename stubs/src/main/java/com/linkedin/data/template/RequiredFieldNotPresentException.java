// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.template;

public class RequiredFieldNotPresentException extends RuntimeException {

    public RequiredFieldNotPresentException(String fieldName) {
        super("Field \"" + fieldName + "\" is required but it is not present");
    }
}
