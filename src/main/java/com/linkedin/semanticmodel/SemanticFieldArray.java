/*
 * A typed list of SemanticField records kept over a rest.li DataList, with each element stored as
 * a DataMap. Every read of an element goes through coerceOutput, which wraps the stored map in a
 * new SemanticField, so writes through that field land in this array's storage. Fields builds path
 * specs that step into every element through the "$*" wildcard. ProjectionMask nests one
 * SemanticField mask under "$*" and keeps it between calls, so repeated withItems calls refine the
 * same mask.
 */
package com.linkedin.semanticmodel;

import com.linkedin.data.DataList;
import com.linkedin.data.DataMap;
import com.linkedin.data.schema.ArrayDataSchema;
import com.linkedin.data.schema.MaskMap;
import com.linkedin.data.schema.PathSpec;
import com.linkedin.data.schema.SchemaFormatType;
import com.linkedin.data.template.DataTemplateUtil;
import com.linkedin.data.template.TemplateOutputCastException;
import com.linkedin.data.template.WrappingArrayTemplate;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public class SemanticFieldArray
    extends WrappingArrayTemplate<SemanticField>
{

    /**
     * Holds the full SemanticField record text inline, so this array schema parses standalone and
     * must be kept in step with the schema in SemanticField.
     */
    private final static ArrayDataSchema SCHEMA = ((ArrayDataSchema) DataTemplateUtil.parseSchema("array[{namespace com.linkedin.semanticmodel/**A named field defined inside a `SemanticModel` dataset (dimension, measure, filter, or other).\nFields are classified by `type` into four kinds \u2014 DIMENSION, MEASURE, FILTER, and OTHER.*/record SemanticField{/**The name of this field as exposed by the semantic layer.*/name:string/**The kind of this field. Must be set for every field; determines how downstream tools\ninterpret the field and whether kind-specific sub-records (e.g. `dimension`) are relevant.*/type:/**Discriminator enum that identifies the kind of a SemanticField inside a SemanticModel dataset.*/enum SemanticFieldType{/** A grouping or filtering attribute \u2014 maps to a \"dimension\" in the semantic layer. */DIMENSION/** An aggregatable numeric value \u2014 maps to a \"measure\" or \"fact\" in the semantic layer. */MEASURE/** A named boolean predicate used to filter results, distinct from a dimension. */FILTER/** A field kind not yet represented as a named symbol. */OTHER}/**The SQL expression that computes this field, in one or more dialects.*/expression:{namespace com.linkedin.metric/**A metric's logical expression represented across one or more SQL dialects*/record MetricExpression{/**The expression in one or more dialects.*/dialects:array[/**A metric expression in a specific SQL dialect or semantic layer language.*/record DialectExpression{/**The dialect in which this expression is written.*/dialect:/**The SQL or expression-language dialect that produced a metric expression.\nValue set is aligned 1:1 with the OSI (Open Semantic Interchange) spec.*/enum Dialect{/** Standard SQL dialect. */ANSI_SQL/** Snowflake SQL. */SNOWFLAKE/** Multi-Dimensional Expressions (OLAP cubes). */MDX/** Tableau calculations. */TABLEAU/** Databricks SQL. */DATABRICKS/** GoodData MAQL (Metric Analysis and Query Language). */MAQL/**A dialect not yet represented as a named symbol.*/OTHER}/**The raw expression string.*/expression:string}]}}/**Dimension-specific metadata. Populated when `type == DIMENSION`; ignored otherwise.*/dimension:optional/**Marks a field as a time dimension within a semantic model dataset.\n\nNOTE: this record is intentionally minimal, can add more as per needs. */record Dimension{/**Whether this dimension represents a time axis.*/isTime:boolean=false}/**AI-specific context for improved disambiguation and retrieval.*/aiContext:optional{namespace com.linkedin.metric/**AI-specific context attached to a metric or field to improve disambiguation,\nretrieval, and generation quality (OSI ai_context shape).*/record AiContext{/**Alternative names or abbreviations by which this metric is known.*/synonyms:optional array[string]/**Human-readable guidance for AI models on how to interpret this metric.*/instructions:optional string/**Example values or usage patterns to ground AI reasoning.*/examples:optional array[string]/**Additional free-form instructions for AI model customisation.*/customInstructions:optional string}}}}]", SchemaFormatType.PDL));

    public SemanticFieldArray() {
        this(new DataList());
    }

    /**
     * The capacity only sizes the backing list, and the array still starts empty.
     */
    public SemanticFieldArray(int initialCapacity) {
        this(new DataList(initialCapacity));
    }

    /**
     * Sizes the list to c.size() and then adds each element in iteration order. An empty c gives
     * an empty array, and a null c fails at c.size().
     */
    public SemanticFieldArray(Collection<SemanticField> c) {
        this(new DataList(c.size()));
        addAll(c);
    }

    /**
     * Wraps the list without copying or checking it. A bad element, such as the string "orders",
     * fails only when it is read.
     */
    public SemanticFieldArray(DataList data) {
        super(data, SCHEMA, SemanticField.class);
    }

    /**
     * The capacity rest.length + 1 fits first plus the varargs exactly, and first lands at index
     * 0. With two fields the capacity is 2 and the order is day, then revenue.
     */
    public SemanticFieldArray(SemanticField first, SemanticField... rest) {
        this(new DataList((rest.length + 1)));
        add(first);
        addAll(Arrays.asList(rest));
    }

    /**
     * Returns the one schema parsed at class load, whose items are the SemanticField record.
     */
    public static ArrayDataSchema dataSchema() {
        return SCHEMA;
    }

    public static ProjectionMask createMask() {
        return new ProjectionMask();
    }

    /**
     * Narrows the inherited clone to this type. The clone has its own list, so adding or removing
     * elements does not reach the original.
     */
    @Override
    public SemanticFieldArray clone()
        throws CloneNotSupportedException
    {
        return ((SemanticFieldArray) super.clone());
    }

    /**
     * Narrows the inherited copy to this type. Unlike clone, copy also duplicates the nested
     * element maps, so renaming a copied field leaves the source unchanged.
     */
    @Override
    public SemanticFieldArray copy()
        throws CloneNotSupportedException
    {
        return ((SemanticFieldArray) super.copy());
    }

    /**
     * Runs on every element read. The stored object must be a DataMap or castOrThrow throws
     * TemplateOutputCastException, and the result is a new SemanticField over that same map.
     */
    @Override
    protected SemanticField coerceOutput(Object object)
        throws TemplateOutputCastException
    {
        assert(object!= null);
        return ((object == null)?null:new SemanticField(DataTemplateUtil.castOrThrow(object, DataMap.class)));
    }

    public static class Fields
        extends PathSpec
    {


        public Fields(List<String> path, String name) {
            super(path, name);
        }

        /**
         * Starts from an empty path, for when an array is the root of the path rather than a field
         * of a record.
         */
        public Fields() {
            super();
        }

        /**
         * Appends the wildcard to this path. From ModelDataset.fields().fields(), which is
         * ["fields"], this gives ["fields", "$*"], and a following name() gives ["fields", "$*",
         * "name"].
         */
        public SemanticField.Fields items() {
            return new SemanticField.Fields(getPathComponents(), PathSpec.WILDCARD);
        }

    }

    public static class ProjectionMask
        extends MaskMap
    {

        /**
         * Kept so that later withItems calls build on the same nested mask instead of starting
         * again.
         */
        private com.linkedin.semanticmodel.SemanticField.ProjectionMask _itemsMask;

        ProjectionMask() {
            super(4);
        }

        public SemanticFieldArray.ProjectionMask withItems(Function<com.linkedin.semanticmodel.SemanticField.ProjectionMask, com.linkedin.semanticmodel.SemanticField.ProjectionMask> nestedMask) {
            // The first call starts from a fresh SemanticField mask and later calls pass in the
            // stored one. withItems(i -> i.withName()) and then withItems(i -> i.withType())
            // therefore leave both name and type set, and whatever the function returns becomes
            // the stored mask.
            _itemsMask = nestedMask.apply(((_itemsMask == null)?SemanticField.createMask():_itemsMask));
            // Re-puts the nested map under the "$*" wildcard key on each call, so the projection
            // covers every element of the array.
            getDataMap().put("$*", _itemsMask.getDataMap());
            return this;
        }

    }

}
