/*
 * A record template whose schema has a single boolean field, isTime, with a default of false. The
 * class offers no setter, so the flag is placed in the DataMap before the record is wrapped, as
 * the example and the tests do.
 */
package com.linkedin.semanticmodel;

import com.linkedin.data.DataMap;
import com.linkedin.data.schema.MaskMap;
import com.linkedin.data.schema.PathSpec;
import com.linkedin.data.schema.RecordDataSchema;
import com.linkedin.data.schema.SchemaFormatType;
import com.linkedin.data.template.DataTemplateUtil;
import com.linkedin.data.template.RecordTemplate;

import java.util.List;

/**
 * Marks a field as a time dimension within a semantic model dataset.
 * 
 * NOTE: this record is intentionally minimal, can add more as per needs.
 */
public class Dimension extends RecordTemplate {

    /**
     * The false default for isTime is recorded in this schema text, and the tests read it back
     * through SemanticField's schema.
     */
    private final static RecordDataSchema SCHEMA = ((RecordDataSchema) DataTemplateUtil.parseSchema("namespace com.linkedin.semanticmodel/**Marks a field as a time dimension within a semantic model dataset.\n\nNOTE: this record is intentionally minimal, can add more as per needs. */record Dimension{/**Whether this dimension represents a time axis.*/isTime:boolean=false}", SchemaFormatType.PDL));

    /**
     * Wraps the given map, so a map holding isTime true reads as a time dimension.
     */
    public Dimension(DataMap data) {
        super(data, SCHEMA);
    }

    public static Dimension.ProjectionMask createMask() {
        return new Dimension.ProjectionMask();
    }

    public static class Fields
        extends PathSpec
    {


        public Fields(List<String> path, String name) {
            super(path, name);
        }

    }

    public static class ProjectionMask
        extends MaskMap
    {


        ProjectionMask() {
            super(2);
        }

    }

}
