/*
 * A record template for an expression written in one or more SQL dialects. The schema has one
 * required field, dialects, which is an array of records that each pair a Dialect enum symbol with
 * the raw expression string. There are no typed getters, so instances are built from a DataMap
 * shaped to that schema, as the example's expression helper does.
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
 * A metric's logical expression represented across one or more SQL dialects
 */
public class MetricExpression extends RecordTemplate {

    /**
     * DialectExpression and the Dialect enum are declared only inside this schema text, and the
     * same text is repeated inside SemanticFieldArray's schema.
     */
    private final static RecordDataSchema SCHEMA = ((RecordDataSchema) DataTemplateUtil.parseSchema("namespace com.linkedin.metric/**A metric's logical expression represented across one or more SQL dialects*/record MetricExpression{/**The expression in one or more dialects.*/dialects:array[/**A metric expression in a specific SQL dialect or semantic layer language.*/record DialectExpression{/**The dialect in which this expression is written.*/dialect:/**The SQL or expression-language dialect that produced a metric expression.\nValue set is aligned 1:1 with the OSI (Open Semantic Interchange) spec.*/enum Dialect{/** Standard SQL dialect. */ANSI_SQL/** Snowflake SQL. */SNOWFLAKE/** Multi-Dimensional Expressions (OLAP cubes). */MDX/** Tableau calculations. */TABLEAU/** Databricks SQL. */DATABRICKS/** GoodData MAQL (Metric Analysis and Query Language). */MAQL/**A dialect not yet represented as a named symbol.*/OTHER}/**The raw expression string.*/expression:string}]}", SchemaFormatType.PDL));

    /**
     * Wraps the map as the record's storage, and the schema's required dialects field is not
     * checked here.
     */
    public MetricExpression(DataMap data) {
        super(data, SCHEMA);
    }

    public static MetricExpression.ProjectionMask createMask() {
        return new MetricExpression.ProjectionMask();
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
