// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.template;

/** What a setter does with null: refuse it, remove an optional field, remove any field, or ignore it. */
public enum SetMode {
    DISALLOW_NULL,
    REMOVE_OPTIONAL_IF_NULL,
    REMOVE_IF_NULL,
    IGNORE_NULL
}
