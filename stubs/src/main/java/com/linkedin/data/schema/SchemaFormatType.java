// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.schema;

/** The text format of a schema; this stand-in reads PDL. */
public enum SchemaFormatType {
    PDL
}
