// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.template;

/** STRICT throws for a missing required field; DEFAULT and NULL give null where there is no default. */
public enum GetMode {
    STRICT,
    DEFAULT,
    NULL
}
