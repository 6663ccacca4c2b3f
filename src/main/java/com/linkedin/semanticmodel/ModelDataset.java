/*
 * Wraps a DataMap as a typed record with a required string name, a required Urn source and an
 * optional array of semantic fields, all described by a schema parsed once from PDL text. Each
 * getter reads the raw map value, converts it and caches the result in a per-field slot, and each
 * setter writes the map and the slot together. A ChangeListener registered on the map clears a
 * slot when its key changes through the map, so later reads convert again. The nested Fields and
 * ProjectionMask classes build path specs and projection masks for the same three keys.
 */
package com.linkedin.semanticmodel;

import com.linkedin.common.urn.Urn;
import com.linkedin.data.DataList;
import com.linkedin.data.DataMap;
import com.linkedin.data.collections.CheckedMap;
import com.linkedin.data.collections.CheckedUtil;
import com.linkedin.data.schema.MaskMap;
import com.linkedin.data.schema.PathSpec;
import com.linkedin.data.schema.RecordDataSchema;
import com.linkedin.data.schema.SchemaFormatType;
import com.linkedin.data.template.Custom;
import com.linkedin.data.template.DataTemplateUtil;
import com.linkedin.data.template.GetMode;
import com.linkedin.data.template.RecordTemplate;
import com.linkedin.data.template.RequiredFieldNotPresentException;
import com.linkedin.data.template.SetMode;

import datahub.shaded.javax.annotation.Nonnull;
import datahub.shaded.javax.annotation.Nullable;

import java.util.List;
import java.util.function.Function;

/**
 * A logical dataset referenced by a SemanticModel, together with its exposed fields.
 */
public class ModelDataset
    extends RecordTemplate
{

    /**
     * One root path builder with an empty path, shared by every caller of fields(); its methods
     * return new PathSpec objects rather than changing it.
     */
    private final static ModelDataset.Fields _fields = new ModelDataset.Fields();
    /**
     * The record schema is parsed once at class load, and every instance and the array wrapper
     * check against it; its text declares name and source as required and fields as optional.
     */
    private final static RecordDataSchema SCHEMA = ((RecordDataSchema) DataTemplateUtil.parseSchema(("namespace com.linkedin.semanticmodel/**A logical dataset referenced by a SemanticModel, together with its exposed fields.*/record ModelDataset{/**Logical alias used to reference this dataset within the semantic model.*/name:string/**URN of the DataHub entity that backs this logical dataset. Accepts either:\n - a `dataset` URN \u2014 when the semantic model reads from a physical table or persisted view\n   (the common case).\n - a `query` URN \u2014 when the source is an inline SQL query with no persistent backing table\n   (e.g. Databricks metric views that use `source: <SELECT ...>`). Ingestion emits a `query`\n   entity carrying the SQL text (`queryProperties.statement`) and its upstream tables\n   (`querySubjects`), then points this field at that URN. The `query`'s `origin` field\n   should point back at the enclosing SemanticModel URN.*/@Relationship={\"entityTypes\":[\"dataset\",\"query\"],\"name\":\"SourcedBy\"}source:{namespace com.linkedin.common@java.class=\"com.linkedin.common.urn.Urn\"typeref Urn=string}/**Fields (dimensions, measures, filters) defined over this dataset.*/fields:optional array[/**A named field defined inside a `SemanticModel` dataset (dimension, measure, filter, or other).\nFields are classified by `type` into four kinds \u2014 DIMENSION, MEASURE, FILTER, and OTHER.*/record SemanticField{/**The name of this field as exposed by the semantic layer.*/name:string/**The kind of this field. Must be set for every field; determines how downstream tools\ninterpret the field and whether kind-specific sub-records (e.g. `dimension`) are relevant.*/type:/**Discriminator enum that identifies the kind of a SemanticField inside a SemanticModel dataset.*/enum SemanticFieldType{/** A grouping or filtering attribute \u2014 maps to a \"dimension\" in the semantic layer. */DIMENSION/** An aggregatable numeric value \u2014 maps to a \"measure\" or \"fact\" in the semantic layer. */MEASURE/** A named boolean predicate used to filter results, distinct from a dimension. */FILTER/** A field kind not yet represented as a named symbol. */OTHER}/**The SQL expression that computes this field, in one or more dialects.*/expression:{namespace com.linkedin.metric/**A metric's logical expression represented across one or more SQL dialects*/record MetricExpression{/**The expression in one or more dialects.*/dialects:array[/**A metric expression in a specific SQL dialect or semantic layer language.*/record DialectExpression{/**The dialect in which this expression is written.*/dialect:/**The SQL or expression-language dialect that produced a metric expression.\nValue set is aligned 1:1 with the OSI (Open Semantic Interchange) spec.*/enum Dialect{/** Standard SQL dialect. */ANSI_SQL/** Snowflake SQL. */SNOWFLAKE/** Multi-Dimensional Expressions (OLAP cubes). */MDX/** Tableau calculations. */TABLEAU/** Databricks SQL. */DATABRICKS/** GoodData MAQL (Metric Analysis and Query Language). */MAQL/**A dialect not yet represented as a named symbol.*/OTHER}/**The raw expression string.*/expression:string}]}}/**Dimension-specific metadata. Populated when `type == DIMENSION`; ignored otherwise.*/dimension:optional/**Marks a field as a time dimension within a semantic model dataset.\n\nNOTE: this record is intentionally minimal, can add more as per needs. */record Dimension{/**Whether this dimension represents a time axis.*/isTime:boolean=false}/**AI-specific context for improved disambiguation and retrieval.*/aiContext:optional{namespace com.linkedin.metric/**AI-specific context attached to a metric or field to improve disambiguation,\nretrieval, and generation quality (OSI ai_context shape).*/record AiContext{/**Alternative names or abbreviations by which this metric is known.*/synonyms:optional array[string]/**Human-readable guidance for AI models on how to interpret this metric.*/instructions:optional string/**Example values or usage patterns to ground AI reasoning.*/examples:optional array[string]/**Additional free-form instructions for AI model customisation.*/customInstructions:optional string}}}]}"), SchemaFormatType.PDL));
    /**
     * Cached converted values, one per record key; null means not yet read since the last change,
     * or absent from the map.
     */
    private String _nameField = null;
    private Urn _sourceField = null;
    private SemanticFieldArray _fieldsField = null;
    /**
     * Each instance has its own listener because the listener holds a reference to its owner;
     * clone and copy replace it for the same reason.
     */
    private ChangeListener __changeListener = new ChangeListener(this);
    private final static RecordDataSchema.Field FIELD_Name = SCHEMA.getField("name");
    private final static RecordDataSchema.Field FIELD_Source = SCHEMA.getField("source");
    private final static RecordDataSchema.Field FIELD_Fields = SCHEMA.getField("fields");

    static {
        // Forces Urn's custom conversion to be set up before any source value is converted to or
        // from its stored string form.
        Custom.initializeCustomClass(com.linkedin.common.urn.Urn.class);
    }

    public ModelDataset() {
        // Starts from an empty map sized for this record's three keys.
        super(new DataMap(4, 0.75f), SCHEMA, 2);
        addChangeListener(__changeListener);
    }

    public ModelDataset(DataMap data) {
        // Wraps the given map; values are converted only when a getter is called, and the listener
        // is added so map edits made after this point clear stale caches.
        super(data, SCHEMA);
        addChangeListener(__changeListener);
    }

    public static ModelDataset.Fields fields() {
        return _fields;
    }

    public static ProjectionMask createMask() {
        return new ProjectionMask();
    }

    public static RecordDataSchema dataSchema() {
        return SCHEMA;
    }

    /**
     * Existence checker for name
     * 
     * @see ModelDataset.Fields#name
     */
    public boolean hasName() {
        // A filled slot proves the key was set or read; otherwise the map decides.
        if (_nameField!= null) {
            return true;
        }
        return _map.containsKey("name");
    }

    /**
     * Remover for name
     * 
     * @see ModelDataset.Fields#name
     */
    public void removeName() {
        // The cached slot is cleared only by the change listener, so hasName and getName depend on
        // it to stop reporting the removed value.
        _map.remove("name");
    }

    /**
     * Getter for name
     * 
     * @see ModelDataset.Fields#name
     */
    @Nullable
    public String getName(GetMode mode) {
        // STRICT delegates to the throwing getter, while DEFAULT and NULL both return null when
        // name is absent because the field has no default value.
        switch (mode) {
            case STRICT:
                return getName();
            case DEFAULT:
            case NULL:
                if (_nameField!= null) {
                    return _nameField;
                } else {
                    Object __rawValue = _map.get("name");
                    // If the conversion yields null, the slot stays empty and the next call reads
                    // the map again.
                    _nameField = DataTemplateUtil.coerceStringOutput(__rawValue);
                    return _nameField;
                }
        }
        // Reached only for a GetMode constant not handled by the cases above.
        throw new IllegalStateException("Unknown mode " + mode);
    }

    /**
     * Getter for name
     * 
     * @return
     *     Required field.
     * @see ModelDataset.Fields#name
     */
    @Nonnull
    public String getName() {
        if (_nameField!= null) {
            return _nameField;
        } else {
            Object __rawValue = _map.get("name");
            // A required field that is missing raises RequiredFieldNotPresentException instead of
            // returning null.
            if (__rawValue == null) {
                throw new RequiredFieldNotPresentException("name");
            }
            _nameField = DataTemplateUtil.coerceStringOutput(__rawValue);
            return _nameField;
        }
    }

    /**
     * Setter for name
     * 
     * @see ModelDataset.Fields#name
     */
    public ModelDataset setName(
        @Nullable
        String value, SetMode mode) {
        // DISALLOW_NULL delegates to the one-argument setter, which throws NullPointerException on
        // null; REMOVE_OPTIONAL_IF_NULL rejects null because name is required; REMOVE_IF_NULL
        // removes the key even though it is required; IGNORE_NULL leaves the record unchanged on
        // null.
        switch (mode) {
            case DISALLOW_NULL:
                return setName(value);
            case REMOVE_OPTIONAL_IF_NULL:
                if (value == null) {
                    throw new IllegalArgumentException("Cannot remove mandatory field name of com.linkedin.semanticmodel.ModelDataset");
                } else {
                    // A String needs no conversion, so it goes straight into the map, and the slot
                    // is assigned after the put so that a listener callback raised by the put
                    // cannot leave it cleared.
                    CheckedUtil.putWithoutChecking(_map, "name", value);
                    this._nameField = value;
                }
                break;
            case REMOVE_IF_NULL:
                if (value == null) {
                    // Removal through the map lets the listener clear the cached name.
                    removeName();
                } else {
                    CheckedUtil.putWithoutChecking(_map, "name", value);
                    this._nameField = value;
                }
                break;
            case IGNORE_NULL:
                if (value!= null) {
                    CheckedUtil.putWithoutChecking(_map, "name", value);
                    this._nameField = value;
                }
                break;
        }
        return this;
    }

    /**
     * Setter for name
     * 
     * @see ModelDataset.Fields#name
     */
    public ModelDataset setName(
        @Nonnull
        String value) {
        // Null is rejected here, so a successful call always leaves both the map entry and the
        // slot filled.
        if (value == null) {
            throw new NullPointerException("Cannot set field name of com.linkedin.semanticmodel.ModelDataset to null");
        } else {
            CheckedUtil.putWithoutChecking(_map, "name", value);
            this._nameField = value;
            return this;
        }
    }

    /**
     * Existence checker for source
     * 
     * @see ModelDataset.Fields#source
     */
    public boolean hasSource() {
        // Same existence rule as name: a cached Urn or a map entry under source counts as present.
        if (_sourceField!= null) {
            return true;
        }
        return _map.containsKey("source");
    }

    /**
     * Remover for source
     * 
     * @see ModelDataset.Fields#source
     */
    public void removeSource() {
        _map.remove("source");
    }

    /**
     * Getter for source
     * 
     * @see ModelDataset.Fields#source
     */
    @Nullable
    public Urn getSource(GetMode mode) {
        // Mirrors getName(GetMode): only STRICT throws when source is missing.
        switch (mode) {
            case STRICT:
                return getSource();
            case DEFAULT:
            case NULL:
                if (_sourceField!= null) {
                    return _sourceField;
                } else {
                    Object __rawValue = _map.get("source");
                    // Parses the stored string back into a Urn and caches that object, so repeated
                    // reads return the same instance until source changes.
                    _sourceField = DataTemplateUtil.coerceCustomOutput(__rawValue, com.linkedin.common.urn.Urn.class);
                    return _sourceField;
                }
        }
        throw new IllegalStateException("Unknown mode " + mode);
    }

    /**
     * Getter for source
     * 
     * @return
     *     Required field.
     * @see ModelDataset.Fields#source
     */
    @Nonnull
    public Urn getSource() {
        if (_sourceField!= null) {
            return _sourceField;
        } else {
            Object __rawValue = _map.get("source");
            // Missing source is a required-field error, matching the schema.
            if (__rawValue == null) {
                throw new RequiredFieldNotPresentException("source");
            }
            _sourceField = DataTemplateUtil.coerceCustomOutput(__rawValue, com.linkedin.common.urn.Urn.class);
            return _sourceField;
        }
    }

    /**
     * Setter for source
     * 
     * @see ModelDataset.Fields#source
     */
    public ModelDataset setSource(
        @Nullable
        Urn value, SetMode mode) {
        // Follows the same mode rules as setName; the map always receives the Urn's string form
        // while the slot keeps the Urn object itself.
        switch (mode) {
            case DISALLOW_NULL:
                return setSource(value);
            case REMOVE_OPTIONAL_IF_NULL:
                if (value == null) {
                    throw new IllegalArgumentException("Cannot remove mandatory field source of com.linkedin.semanticmodel.ModelDataset");
                } else {
                    // coerceCustomInput turns the Urn into the plain string the DataMap holds, so
                    // the map stays schema-shaped data.
                    CheckedUtil.putWithoutChecking(_map, "source", DataTemplateUtil.coerceCustomInput(value, com.linkedin.common.urn.Urn.class));
                    this._sourceField = value;
                }
                break;
            case REMOVE_IF_NULL:
                if (value == null) {
                    removeSource();
                } else {
                    CheckedUtil.putWithoutChecking(_map, "source", DataTemplateUtil.coerceCustomInput(value, com.linkedin.common.urn.Urn.class));
                    this._sourceField = value;
                }
                break;
            case IGNORE_NULL:
                if (value!= null) {
                    CheckedUtil.putWithoutChecking(_map, "source", DataTemplateUtil.coerceCustomInput(value, com.linkedin.common.urn.Urn.class));
                    this._sourceField = value;
                }
                break;
        }
        return this;
    }

    /**
     * Setter for source
     * 
     * @see ModelDataset.Fields#source
     */
    public ModelDataset setSource(
        @Nonnull
        Urn value) {
        // A null Urn is rejected before any conversion is attempted.
        if (value == null) {
            throw new NullPointerException("Cannot set field source of com.linkedin.semanticmodel.ModelDataset to null");
        } else {
            CheckedUtil.putWithoutChecking(_map, "source", DataTemplateUtil.coerceCustomInput(value, com.linkedin.common.urn.Urn.class));
            this._sourceField = value;
            return this;
        }
    }

    /**
     * Existence checker for fields
     * 
     * @see ModelDataset.Fields#fields
     */
    public boolean hasFields() {
        // A cached array wrapper or a fields entry in the map both count as present.
        if (_fieldsField!= null) {
            return true;
        }
        return _map.containsKey("fields");
    }

    /**
     * Remover for fields
     * 
     * @see ModelDataset.Fields#fields
     */
    public void removeFields() {
        _map.remove("fields");
    }

    /**
     * Getter for fields
     * 
     * @see ModelDataset.Fields#fields
     */
    @Nullable
    public SemanticFieldArray getFields(GetMode mode) {
        // The mode is ignored: fields is optional with no default, so every mode returns null when
        // it is absent.
        return getFields();
    }

    /**
     * Getter for fields
     * 
     * @return
     *     Optional field. Always check for null.
     * @see ModelDataset.Fields#fields
     */
    @Nullable
    public SemanticFieldArray getFields() {
        if (_fieldsField!= null) {
            return _fieldsField;
        } else {
            Object __rawValue = _map.get("fields");
            // The stored DataList is wrapped in a SemanticFieldArray, and castOrThrow fails if the
            // value is some other type; caching the wrapper means later edits through it change
            // this record's list.
            _fieldsField = ((__rawValue == null)?null:new SemanticFieldArray(DataTemplateUtil.castOrThrow(__rawValue, DataList.class)));
            return _fieldsField;
        }
    }

    /**
     * Setter for fields
     * 
     * @see ModelDataset.Fields#fields
     */
    public ModelDataset setFields(
        @Nullable
        SemanticFieldArray value, SetMode mode) {
        // fields is optional, so REMOVE_OPTIONAL_IF_NULL and REMOVE_IF_NULL both remove the key on
        // null.
        switch (mode) {
            case DISALLOW_NULL:
                return setFields(value);
            case REMOVE_OPTIONAL_IF_NULL:
            case REMOVE_IF_NULL:
                if (value == null) {
                    removeFields();
                } else {
                    // The array's backing DataList is stored, so later edits through the passed
                    // array also show up in this record's map.
                    CheckedUtil.putWithoutChecking(_map, "fields", value.data());
                    this._fieldsField = value;
                }
                break;
            case IGNORE_NULL:
                if (value!= null) {
                    CheckedUtil.putWithoutChecking(_map, "fields", value.data());
                    this._fieldsField = value;
                }
                break;
        }
        return this;
    }

    /**
     * Setter for fields
     * 
     * @see ModelDataset.Fields#fields
     */
    public ModelDataset setFields(
        @Nonnull
        SemanticFieldArray value) {
        // Rejects null instead of removing; callers who want removal use the SetMode overload or
        // removeFields.
        if (value == null) {
            throw new NullPointerException("Cannot set field fields of com.linkedin.semanticmodel.ModelDataset to null");
        } else {
            CheckedUtil.putWithoutChecking(_map, "fields", value.data());
            this._fieldsField = value;
            return this;
        }
    }

    @Override
    public ModelDataset clone()
        throws CloneNotSupportedException
    {
        // Keeps the cached slots from the original, since the clone holds the same values.
        ModelDataset __clone = ((ModelDataset) super.clone());
        // A fresh listener bound to the clone is needed; reusing the inherited one would make
        // edits to the clone's map clear the original's caches instead.
        __clone.__changeListener = new ChangeListener(__clone);
        __clone.addChangeListener(__clone.__changeListener);
        return __clone;
    }

    @Override
    public ModelDataset copy()
        throws CloneNotSupportedException
    {
        // After a deep copy the cached slots still point at the original's objects, so all three
        // are cleared to force reads from the copied data.
        ModelDataset __copy = ((ModelDataset) super.copy());
        __copy._nameField = null;
        __copy._sourceField = null;
        __copy._fieldsField = null;
        __copy.__changeListener = new ChangeListener(__copy);
        __copy.addChangeListener(__copy.__changeListener);
        return __copy;
    }

    private static class ChangeListener
        implements CheckedMap.ChangeListener<String, Object>
    {

        private final ModelDataset __objectRef;

        private ChangeListener(ModelDataset reference) {
            __objectRef = reference;
        }

        @Override
        public void onUnderlyingMapChanged(String key, Object value) {
            // Each change clears only the slot for its own key; keys outside the schema are
            // ignored.
            switch (key) {
                case "name":
                    __objectRef._nameField = null;
                    break;
                case "source":
                    __objectRef._sourceField = null;
                    break;
                case "fields":
                    __objectRef._fieldsField = null;
                    break;
            }
        }

    }

    /**
     * Builds PathSpec objects for this record's keys, each appending one segment to this spec's
     * path.
     */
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
         * Logical alias used to reference this dataset within the semantic model.
         * 
         */
        public PathSpec name() {
            return new PathSpec(getPathComponents(), "name");
        }

        /**
         * URN of the DataHub entity that backs this logical dataset. Accepts either:
         *  - a `dataset` URN — when the semantic model reads from a physical table or persisted view
         *    (the common case).
         *  - a `query` URN — when the source is an inline SQL query with no persistent backing table
         *    (e.g. Databricks metric views that use `source: <SELECT ...>`). Ingestion emits a `query`
         *    entity carrying the SQL text (`queryProperties.statement`) and its upstream tables
         *    (`querySubjects`), then points this field at that URN. The `query`'s `origin` field
         *    should point back at the enclosing SemanticModel URN.
         * 
         */
        public PathSpec source() {
            return new PathSpec(getPathComponents(), "source");
        }

        /**
         * Fields (dimensions, measures, filters) defined over this dataset.
         * 
         */
        public com.linkedin.semanticmodel.SemanticFieldArray.Fields fields() {
            // Returns the array's own path type, so callers can go on into the element fields.
            return new com.linkedin.semanticmodel.SemanticFieldArray.Fields(getPathComponents(), "fields");
        }

        /**
         * Fields (dimensions, measures, filters) defined over this dataset.
         * 
         */
        public PathSpec fields(Integer start, Integer count) {
            // start and count become attributes only when non-null; for example fields(10, null)
            // gives a fields path carrying start=10 and no count.
            PathSpec arrayPathSpec = new PathSpec(getPathComponents(), "fields");
            if (start!= null) {
                arrayPathSpec.setAttribute("start", start);
            }
            if (count!= null) {
                arrayPathSpec.setAttribute("count", count);
            }
            return arrayPathSpec;
        }

    }

    /**
     * Builds a mask DataMap in which the value 1 selects a key and a nested map selects part of
     * it.
     */
    public static class ProjectionMask
        extends MaskMap
    {

        /**
         * Kept so that repeated withFields(fn) calls refine one nested mask instead of replacing
         * it.
         */
        private com.linkedin.semanticmodel.SemanticFieldArray.ProjectionMask _fieldsMask;

        ProjectionMask() {
            super(4);
        }

        /**
         * Logical alias used to reference this dataset within the semantic model.
         * 
         */
        public ModelDataset.ProjectionMask withName() {
            getDataMap().put("name", 1);
            return this;
        }

        /**
         * URN of the DataHub entity that backs this logical dataset. Accepts either:
         *  - a `dataset` URN — when the semantic model reads from a physical table or persisted view
         *    (the common case).
         *  - a `query` URN — when the source is an inline SQL query with no persistent backing table
         *    (e.g. Databricks metric views that use `source: <SELECT ...>`). Ingestion emits a `query`
         *    entity carrying the SQL text (`queryProperties.statement`) and its upstream tables
         *    (`querySubjects`), then points this field at that URN. The `query`'s `origin` field
         *    should point back at the enclosing SemanticModel URN.
         * 
         */
        public ModelDataset.ProjectionMask withSource() {
            getDataMap().put("source", 1);
            return this;
        }

        /**
         * Fields (dimensions, measures, filters) defined over this dataset.
         * 
         */
        public ModelDataset.ProjectionMask withFields(Function<com.linkedin.semanticmodel.SemanticFieldArray.ProjectionMask, com.linkedin.semanticmodel.SemanticFieldArray.ProjectionMask> nestedMask) {
            // The first call starts from a fresh SemanticFieldArray mask; later calls pass the
            // existing one, so selections from earlier calls add up.
            _fieldsMask = nestedMask.apply(((_fieldsMask == null)?SemanticFieldArray.createMask():_fieldsMask));
            getDataMap().put("fields", _fieldsMask.getDataMap());
            return this;
        }

        /**
         * Fields (dimensions, measures, filters) defined over this dataset.
         * 
         */
        public ModelDataset.ProjectionMask withFields() {
            // Drops any nested mask so that a later withFields(fn) starts again, and 1 selects the
            // whole array.
            _fieldsMask = null;
            getDataMap().put("fields", 1);
            return this;
        }

        /**
         * Fields (dimensions, measures, filters) defined over this dataset.
         * 
         */
        public ModelDataset.ProjectionMask withFields(Function<com.linkedin.semanticmodel.SemanticFieldArray.ProjectionMask, com.linkedin.semanticmodel.SemanticFieldArray.ProjectionMask> nestedMask, Integer start, Integer count) {
            _fieldsMask = nestedMask.apply(((_fieldsMask == null)?SemanticFieldArray.createMask():_fieldsMask));
            getDataMap().put("fields", _fieldsMask.getDataMap());
            if (start!= null) {
                // The nested map fetched here is the same map object as _fieldsMask's data, so the
                // paging keys sit beside the element selections; withFields(f, 0, 5) gives fields
                // mapped to f's selections plus $start 0 and $count 5.
                getDataMap().getDataMap("fields").put("$start", start);
            }
            if (count!= null) {
                getDataMap().getDataMap("fields").put("$count", count);
            }
            return this;
        }

        /**
         * Fields (dimensions, measures, filters) defined over this dataset.
         * 
         */
        public ModelDataset.ProjectionMask withFields(Integer start, Integer count) {
            _fieldsMask = null;
            // A new empty nested map holds only the paging keys; withFields(null, 20) gives fields
            // mapped to just $count 20.
            getDataMap().put("fields", new DataMap(3));
            if (start!= null) {
                getDataMap().getDataMap("fields").put("$start", start);
            }
            if (count!= null) {
                getDataMap().getDataMap("fields").put("$count", count);
            }
            return this;
        }

    }

}
