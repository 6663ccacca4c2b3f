/*
 * A list of ModelDataset records backed by a DataList and checked against an array schema whose
 * item type is the same record schema ModelDataset parses. Elements are stored as DataMaps and
 * wrapped in ModelDataset objects by coerceOutput when read. The constructors differ only in how
 * the backing list is sized and filled. Fields and ProjectionMask extend path specs and projection
 * masks to every item through the wildcard and $* keys.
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

public class ModelDatasetArray
    extends WrappingArrayTemplate<ModelDataset>
{

    /**
     * Parsed once at class load; the item schema repeats the ModelDataset record text, so the two
     * stay in step only while both texts match.
     */
    private final static ArrayDataSchema SCHEMA = ((ArrayDataSchema) DataTemplateUtil.parseSchema("array[{namespace com.linkedin.semanticmodel/**A logical dataset referenced by a SemanticModel, together with its exposed fields.*/record ModelDataset{/**Logical alias used to reference this dataset within the semantic model.*/name:string/**URN of the DataHub entity that backs this logical dataset. Accepts either:\n - a `dataset` URN \u2014 when the semantic model reads from a physical table or persisted view\n   (the common case).\n - a `query` URN \u2014 when the source is an inline SQL query with no persistent backing table\n   (e.g. Databricks metric views that use `source: <SELECT ...>`). Ingestion emits a `query`\n   entity carrying the SQL text (`queryProperties.statement`) and its upstream tables\n   (`querySubjects`), then points this field at that URN. The `query`'s `origin` field\n   should point back at the enclosing SemanticModel URN.*/@Relationship={\"entityTypes\":[\"dataset\",\"query\"],\"name\":\"SourcedBy\"}source:{namespace com.linkedin.common@java.class=\"com.linkedin.common.urn.Urn\"typeref Urn=string}/**Fields (dimensions, measures, filters) defined over this dataset.*/fields:optional array[/**A named field defined inside a `SemanticModel` dataset (dimension, measure, filter, or other).\nFields are classified by `type` into four kinds \u2014 DIMENSION, MEASURE, FILTER, and OTHER.*/record SemanticField{/**The name of this field as exposed by the semantic layer.*/name:string/**The kind of this field. Must be set for every field; determines how downstream tools\ninterpret the field and whether kind-specific sub-records (e.g. `dimension`) are relevant.*/type:/**Discriminator enum that identifies the kind of a SemanticField inside a SemanticModel dataset.*/enum SemanticFieldType{/** A grouping or filtering attribute \u2014 maps to a \"dimension\" in the semantic layer. */DIMENSION/** An aggregatable numeric value \u2014 maps to a \"measure\" or \"fact\" in the semantic layer. */MEASURE/** A named boolean predicate used to filter results, distinct from a dimension. */FILTER/** A field kind not yet represented as a named symbol. */OTHER}/**The SQL expression that computes this field, in one or more dialects.*/expression:{namespace com.linkedin.metric/**A metric's logical expression represented across one or more SQL dialects*/record MetricExpression{/**The expression in one or more dialects.*/dialects:array[/**A metric expression in a specific SQL dialect or semantic layer language.*/record DialectExpression{/**The dialect in which this expression is written.*/dialect:/**The SQL or expression-language dialect that produced a metric expression.\nValue set is aligned 1:1 with the OSI (Open Semantic Interchange) spec.*/enum Dialect{/** Standard SQL dialect. */ANSI_SQL/** Snowflake SQL. */SNOWFLAKE/** Multi-Dimensional Expressions (OLAP cubes). */MDX/** Tableau calculations. */TABLEAU/** Databricks SQL. */DATABRICKS/** GoodData MAQL (Metric Analysis and Query Language). */MAQL/**A dialect not yet represented as a named symbol.*/OTHER}/**The raw expression string.*/expression:string}]}}/**Dimension-specific metadata. Populated when `type == DIMENSION`; ignored otherwise.*/dimension:optional/**Marks a field as a time dimension within a semantic model dataset.\n\nNOTE: this record is intentionally minimal, can add more as per needs. */record Dimension{/**Whether this dimension represents a time axis.*/isTime:boolean=false}/**AI-specific context for improved disambiguation and retrieval.*/aiContext:optional{namespace com.linkedin.metric/**AI-specific context attached to a metric or field to improve disambiguation,\nretrieval, and generation quality (OSI ai_context shape).*/record AiContext{/**Alternative names or abbreviations by which this metric is known.*/synonyms:optional array[string]/**Human-readable guidance for AI models on how to interpret this metric.*/instructions:optional string/**Example values or usage patterns to ground AI reasoning.*/examples:optional array[string]/**Additional free-form instructions for AI model customisation.*/customInstructions:optional string}}}]}}]", SchemaFormatType.PDL));

    public ModelDatasetArray() {
        this(new DataList());
    }

    public ModelDatasetArray(int initialCapacity) {
        this(new DataList(initialCapacity));
    }

    public ModelDatasetArray(Collection<ModelDataset> c) {
        // Presizes the list to the collection's size, then adds in iteration order; each element
        // passes through the template's add checks.
        this(new DataList(c.size()));
        addAll(c);
    }

    public ModelDatasetArray(DataList data) {
        super(data, SCHEMA, ModelDataset.class);
    }

    public ModelDatasetArray(ModelDataset first, ModelDataset... rest) {
        // Sized for first plus all of rest, and filled with first before rest in order; an empty
        // rest gives a one-element array.
        this(new DataList((rest.length + 1)));
        add(first);
        addAll(Arrays.asList(rest));
    }

    public static ArrayDataSchema dataSchema() {
        return SCHEMA;
    }

    public static ProjectionMask createMask() {
        return new ProjectionMask();
    }

    @Override
    public ModelDatasetArray clone()
        throws CloneNotSupportedException
    {
        // Only narrows the return type of the library's clone.
        return ((ModelDatasetArray) super.clone());
    }

    @Override
    public ModelDatasetArray copy()
        throws CloneNotSupportedException
    {
        // Only narrows the return type of the library's deep copy.
        return ((ModelDatasetArray) super.copy());
    }

    @Override
    protected ModelDataset coerceOutput(Object object)
        throws TemplateOutputCastException
    {
        // The assert states that stored elements are never null; with assertions off, a null still
        // gives null instead of an exception.
        assert(object!= null);
        // castOrThrow fails if an element is not a DataMap, so a malformed list is found when it
        // is read, not when it is wrapped.
        return ((object == null)?null:new ModelDataset(DataTemplateUtil.castOrThrow(object, DataMap.class)));
    }

    public static class Fields
        extends PathSpec
    {


        public Fields(List<String> path, String name) {
            super(path, name);
        }

        public Fields() {
            super();
        }

        /**
         * WILDCARD makes the path apply to every element; for example items().name() addresses the
         * name of each dataset in the array.
         */
        public ModelDataset.Fields items() {
            return new ModelDataset.Fields(getPathComponents(), PathSpec.WILDCARD);
        }

    }

    public static class ProjectionMask
        extends MaskMap
    {

        /**
         * Kept so that repeated withItems calls refine one item mask.
         */
        private com.linkedin.semanticmodel.ModelDataset.ProjectionMask _itemsMask;

        ProjectionMask() {
            super(4);
        }

        public ModelDatasetArray.ProjectionMask withItems(Function<com.linkedin.semanticmodel.ModelDataset.ProjectionMask, com.linkedin.semanticmodel.ModelDataset.ProjectionMask> nestedMask) {
            // The first call starts from a new ModelDataset mask and later calls reuse it, so
            // selections add up; the result is stored under $*, which applies it to all items.
            _itemsMask = nestedMask.apply(((_itemsMask == null)?ModelDataset.createMask():_itemsMask));
            getDataMap().put("$*", _itemsMask.getDataMap());
            return this;
        }

    }

}
