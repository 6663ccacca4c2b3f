/*
 * A record template for AI context, with four optional fields: synonyms, instructions, examples
 * and customInstructions. The class has only a DataMap constructor and a mask factory, with no
 * typed accessors, so callers read and write the fields through data(). Its Fields and
 * ProjectionMask add nothing beyond their base classes.
 */
package com.linkedin.metric;

import com.linkedin.data.DataMap;
import com.linkedin.data.schema.MaskMap;
import com.linkedin.data.schema.PathSpec;
import com.linkedin.data.schema.RecordDataSchema;
import com.linkedin.data.schema.SchemaFormatType;
import com.linkedin.data.template.DataTemplateUtil;
import com.linkedin.data.template.RecordTemplate;

import java.util.List;

/**
 * AI-specific context attached to a metric or field to improve disambiguation,
 * retrieval, and generation quality (OSI ai_context shape).
 */
public class AiContext extends RecordTemplate {

    /**
     * The same record text also appears inline inside SemanticFieldArray's schema, so a change
     * here must be made there as well.
     */
    private final static RecordDataSchema SCHEMA = ((RecordDataSchema) DataTemplateUtil.parseSchema("namespace com.linkedin.metric/**AI-specific context attached to a metric or field to improve disambiguation,\nretrieval, and generation quality (OSI ai_context shape).*/record AiContext{/**Alternative names or abbreviations by which this metric is known.*/synonyms:optional array[string]/**Human-readable guidance for AI models on how to interpret this metric.*/instructions:optional string/**Example values or usage patterns to ground AI reasoning.*/examples:optional array[string]/**Additional free-form instructions for AI model customisation.*/customInstructions:optional string}", SchemaFormatType.PDL));

    /**
     * The given map becomes the record's storage, so puts made through data() show up in the
     * record.
     */
    public AiContext(DataMap data) {
        super(data, SCHEMA);
    }

    public static AiContext.ProjectionMask createMask() {
        return new AiContext.ProjectionMask();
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
            super(6);
        }

    }

}
