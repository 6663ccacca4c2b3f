/*
 * Wraps a map-backed record describing one semantic-layer field behind typed accessors: its name,
 * its kind, its SQL expression, optional dimension metadata and optional AI context. Each setter
 * writes into the underlying DataMap and also stores the typed value in a per-field cache. Each
 * getter returns that cache, or decodes the raw map entry and caches the result. A private
 * listener, registered by every constructor and by clone and copy, clears the matching cache
 * whenever a map key changes, so removals and direct map edits show up on the next read. Fields
 * builds path specs that address these members, and ProjectionMask builds masks that choose which
 * of them to fetch.
 */
package com.linkedin.semanticmodel;

import com.linkedin.data.DataMap;
import com.linkedin.data.collections.CheckedMap;
import com.linkedin.data.collections.CheckedUtil;
import com.linkedin.data.schema.MaskMap;
import com.linkedin.data.schema.PathSpec;
import com.linkedin.data.schema.RecordDataSchema;
import com.linkedin.data.schema.SchemaFormatType;
import com.linkedin.data.template.DataTemplateUtil;
import com.linkedin.data.template.GetMode;
import com.linkedin.data.template.RecordTemplate;
import com.linkedin.data.template.RequiredFieldNotPresentException;
import com.linkedin.data.template.SetMode;
import com.linkedin.metric.AiContext;
import com.linkedin.metric.MetricExpression;

import datahub.shaded.javax.annotation.Nonnull;
import datahub.shaded.javax.annotation.Nullable;

import java.util.List;
import java.util.function.Function;

/**
 * A named field defined inside a `SemanticModel` dataset (dimension, measure, filter, or other).
 * Fields are classified by `type` into four kinds — DIMENSION, MEASURE, FILTER, and OTHER.
 */
public class SemanticField extends RecordTemplate {

    /**
     * Shared root path spec with an empty path; fields().name() yields a spec whose single
     * component is "name".
     */
    private final static SemanticField.Fields _fields = new SemanticField.Fields();
    /**
     * Parsed once at class load from PDL text. It declares name, type and expression as required
     * and dimension and aiContext as optional, and it inlines the SemanticFieldType,
     * MetricExpression, Dialect, Dimension and AiContext definitions. Editing this text changes
     * what validates and what the FIELD_ handles below resolve to.
     */
    private final static RecordDataSchema SCHEMA = ((RecordDataSchema) DataTemplateUtil.parseSchema("namespace com.linkedin.semanticmodel/**A named field defined inside a `SemanticModel` dataset (dimension, measure, filter, or other).\nFields are classified by `type` into four kinds \u2014 DIMENSION, MEASURE, FILTER, and OTHER.*/record SemanticField{/**The name of this field as exposed by the semantic layer.*/name:string/**The kind of this field. Must be set for every field; determines how downstream tools\ninterpret the field and whether kind-specific sub-records (e.g. `dimension`) are relevant.*/type:/**Discriminator enum that identifies the kind of a SemanticField inside a SemanticModel dataset.*/enum SemanticFieldType{/** A grouping or filtering attribute \u2014 maps to a \"dimension\" in the semantic layer. */DIMENSION/** An aggregatable numeric value \u2014 maps to a \"measure\" or \"fact\" in the semantic layer. */MEASURE/** A named boolean predicate used to filter results, distinct from a dimension. */FILTER/** A field kind not yet represented as a named symbol. */OTHER}/**The SQL expression that computes this field, in one or more dialects.*/expression:{namespace com.linkedin.metric/**A metric's logical expression represented across one or more SQL dialects*/record MetricExpression{/**The expression in one or more dialects.*/dialects:array[/**A metric expression in a specific SQL dialect or semantic layer language.*/record DialectExpression{/**The dialect in which this expression is written.*/dialect:/**The SQL or expression-language dialect that produced a metric expression.\nValue set is aligned 1:1 with the OSI (Open Semantic Interchange) spec.*/enum Dialect{/** Standard SQL dialect. */ANSI_SQL/** Snowflake SQL. */SNOWFLAKE/** Multi-Dimensional Expressions (OLAP cubes). */MDX/** Tableau calculations. */TABLEAU/** Databricks SQL. */DATABRICKS/** GoodData MAQL (Metric Analysis and Query Language). */MAQL/**A dialect not yet represented as a named symbol.*/OTHER}/**The raw expression string.*/expression:string}]}}/**Dimension-specific metadata. Populated when `type == DIMENSION`; ignored otherwise.*/dimension:optional/**Marks a field as a time dimension within a semantic model dataset.\n\nNOTE: this record is intentionally minimal, can add more as per needs. */record Dimension{/**Whether this dimension represents a time axis.*/isTime:boolean=false}/**AI-specific context for improved disambiguation and retrieval.*/aiContext:optional{namespace com.linkedin.metric/**AI-specific context attached to a metric or field to improve disambiguation,\nretrieval, and generation quality (OSI ai_context shape).*/record AiContext{/**Alternative names or abbreviations by which this metric is known.*/synonyms:optional array[string]/**Human-readable guidance for AI models on how to interpret this metric.*/instructions:optional string/**Example values or usage patterns to ground AI reasoning.*/examples:optional array[string]/**Additional free-form instructions for AI model customisation.*/customInstructions:optional string}}}", SchemaFormatType.PDL));
    /**
     * Typed caches, one per field. Null means "not decoded yet or invalidated", not "absent"; the
     * map remains the source of truth.
     */
    private String _nameField = null;
    private SemanticFieldType _typeField = null;
    private MetricExpression _expressionField = null;
    private Dimension _dimensionField = null;
    private AiContext _aiContextField = null;
    /**
     * Bound to this particular instance. clone and copy replace it, because the copied reference
     * would still clear the original object's caches.
     */
    private com.linkedin.semanticmodel.SemanticField.ChangeListener __changeListener = new com.linkedin.semanticmodel.SemanticField.ChangeListener(this);
    /**
     * Handles looked up by name in SCHEMA. getField gives null for a name the schema text does not
     * declare, so these names must match the PDL exactly.
     */
    private final static RecordDataSchema.Field FIELD_Name = SCHEMA.getField("name");
    private final static RecordDataSchema.Field FIELD_Type = SCHEMA.getField("type");
    private final static RecordDataSchema.Field FIELD_Expression = SCHEMA.getField("expression");
    private final static RecordDataSchema.Field FIELD_Dimension = SCHEMA.getField("dimension");
    private final static RecordDataSchema.Field FIELD_AiContext = SCHEMA.getField("aiContext");

    public SemanticField() {
        // Starts from an empty map. getName, getType and getExpression throw until the three
        // required fields are set.
        super(new DataMap(7, 0.75F), SCHEMA, 4);
        addChangeListener(__changeListener);
    }

    /**
     * Wraps the given map as is, without checking for required keys. A missing key surfaces later
     * as RequiredFieldNotPresentException from the no-argument getters.
     */
    public SemanticField(DataMap data) {
        super(data, SCHEMA);
        addChangeListener(__changeListener);
    }

    public static SemanticField.Fields fields() {
        return _fields;
    }

    public static SemanticField.ProjectionMask createMask() {
        return new SemanticField.ProjectionMask();
    }

    public static RecordDataSchema dataSchema() {
        return SCHEMA;
    }

    /**
     * Existence checker for name
     * 
     * @see SemanticField.Fields#name
     */
    public boolean hasName() {
        // A cached value implies the key is present. Otherwise the raw map decides, so a key put
        // directly on the map still counts.
        if (_nameField != null) {
            return true;
        }
        return _map.containsKey("name");
    }

    /**
     * Remover for name
     * 
     * @see SemanticField.Fields#name
     */
    public void removeName() {
        // Only the map entry is removed; clearing _nameField is left to the change listener, which
        // lets hasName report false afterwards.
        _map.remove("name");
    }

    /**
     * Getter for name
     * 
     * @see SemanticField.Fields#name
     */
    @Nullable
    public String getName(GetMode mode) {
        switch (mode) {
            case STRICT:
                return getName();
            // The schema gives name no default, so DEFAULT and NULL behave alike here: an absent
            // key yields null instead of an exception.
            case DEFAULT:
            case NULL:
                if (_nameField != null) {
                    return _nameField;
                } else {
                    Object __rawValue = _map.get("name");
                    // A null result leaves the cache empty, so each later call repeats the map
                    // lookup while the key stays absent.
                    _nameField = DataTemplateUtil.coerceStringOutput(__rawValue);
                    return _nameField;
                }
            default:
                throw new IllegalStateException("Unknown mode " + mode);
        }
    }

    /**
     * Getter for name
     * 
     * @see SemanticField.Fields#name
     */
    @Nonnull
    public String getName() {
        if (_nameField != null) {
            return _nameField;
        } else {
            Object __rawValue = _map.get("name");
            // The no-argument getter is the strict path: a missing required field throws rather
            // than returning null.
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
     * @see SemanticField.Fields#name
     */
    public SemanticField setName(@Nullable String value, SetMode mode) {
        // Non-null values are always stored. A null value is skipped under IGNORE_NULL, removes
        // the entry under REMOVE_IF_NULL, throws IllegalArgumentException under
        // REMOVE_OPTIONAL_IF_NULL (name is required), and throws NullPointerException under
        // DISALLOW_NULL.
        switch (mode) {
            case IGNORE_NULL:
                if (value!= null) {
                    // The cache is assigned after the put, so a listener notification triggered by
                    // the put cannot leave it cleared.
                    CheckedUtil.putWithoutChecking(_map, "name", value);
                    _nameField = value;
                }
                break;
            case REMOVE_IF_NULL:
                if (value == null) {
                    // This mode removes even a required field, which leaves the record failing the
                    // strict getter until name is set again.
                    removeName();
                } else {
                    CheckedUtil.putWithoutChecking(_map, "name", value);
                    _nameField = value;
                }
                break;
            case REMOVE_OPTIONAL_IF_NULL:
                if (value == null) {
                    throw new IllegalArgumentException("Cannot remove mandatory field name of com.linkedin.semanticmodel.SemanticField");
                } else {
                    CheckedUtil.putWithoutChecking(_map, "name", value);
                    _nameField = value;
                }
                break;
            case DISALLOW_NULL:
                // Delegates so that a null value raises NullPointerException from the one-argument
                // setter.
                return setName(value);
        }
        return this;
    }

    /**
     * Setter for name
     * 
     * @see SemanticField.Fields#name
     */
    public SemanticField setName(@Nonnull String value) {
        if (value == null) {
            throw new NullPointerException("Cannot set field name of com.linkedin.semanticmodel.SemanticField to null");
        } else {
            // No type check is done here. The value goes into the map and the cache together, so
            // the next getName returns it without decoding.
            CheckedUtil.putWithoutChecking(_map, "name", value);
            _nameField = value;
            return this;
        }
    }

    /**
     * Existence checker for type
     * 
     * @see SemanticField.Fields#type
     */
    public boolean hasType() {
        if (_typeField != null) {
            return true;
        }
        // The cache is checked first, then the raw map.
        return _map.containsKey("type");
    }

    /**
     * Remover for type
     * 
     * @see SemanticField.Fields#type
     */
    public void removeType() {
        _map.remove("type");
    }

    /**
     * Getter for type
     * 
     * @see SemanticField.Fields#type
     */
    @Nullable
    public SemanticFieldType getType(GetMode mode) {
        switch (mode) {
            case STRICT:
                return getType();
            // The schema gives type no default, so DEFAULT and NULL both return null when the key
            // is missing.
            case DEFAULT:
            case NULL:
                if (_typeField != null) {
                    return _typeField;
                } else {
                    Object __rawValue = _map.get("type");
                    // A stored symbol outside SemanticFieldType decodes to $UNKNOWN instead of
                    // failing. For example, a map holding "METRIC" reads back as $UNKNOWN, and so
                    // does any symbol added to the schema after this enum.
                    _typeField = DataTemplateUtil.coerceEnumOutput(__rawValue, SemanticFieldType.class, SemanticFieldType.$UNKNOWN);
                    return _typeField;
                }
            default:
                throw new IllegalStateException("Unknown mode " + mode);
        }
    }

    /**
     * Getter for type
     * 
     * @see SemanticField.Fields#type
     */
    @Nonnull
    public SemanticFieldType getType() {
        if (_typeField != null) {
            return _typeField;
        } else {
            Object __rawValue = _map.get("type");
            // A missing required field throws rather than returning null.
            if (__rawValue == null) {
                throw new RequiredFieldNotPresentException("type");
            }
            _typeField = DataTemplateUtil.coerceEnumOutput(__rawValue, SemanticFieldType.class, SemanticFieldType.$UNKNOWN);
            return _typeField;
        }
    }

    /**
     * Setter for type
     * 
     * @see SemanticField.Fields#type
     */
    public SemanticField setType(@Nullable SemanticFieldType value, SetMode mode) {
        switch (mode) {
            case IGNORE_NULL:
                if (value!= null) {
                    // The map keeps enum values as their symbol strings, so value.name() is
                    // stored, for example "MEASURE". The enum constant itself goes only into the
                    // cache.
                    CheckedUtil.putWithoutChecking(_map, "type", value.name());
                    _typeField = value;
                }
                break;
            case REMOVE_IF_NULL:
                if (value == null) {
                    // Removes a required field; getType() will then throw until type is set again.
                    removeType();
                } else {
                    CheckedUtil.putWithoutChecking(_map, "type", value.name());
                    _typeField = value;
                }
                break;
            case REMOVE_OPTIONAL_IF_NULL:
                if (value == null) {
                    // type is required, so this mode refuses null, while REMOVE_IF_NULL above
                    // removes it anyway.
                    throw new IllegalArgumentException("Cannot remove mandatory field type of com.linkedin.semanticmodel.SemanticField");
                } else {
                    CheckedUtil.putWithoutChecking(_map, "type", value.name());
                    _typeField = value;
                }
                break;
            case DISALLOW_NULL:
                return setType(value);
        }
        return this;
    }

    /**
     * Setter for type
     * 
     * @see SemanticField.Fields#type
     */
    public SemanticField setType(@Nonnull SemanticFieldType value) {
        if (value == null) {
            throw new NullPointerException("Cannot set field type of com.linkedin.semanticmodel.SemanticField to null");
        } else {
            // The symbol string and the enum constant are written together, which keeps the map
            // and the cache in step.
            CheckedUtil.putWithoutChecking(_map, "type", value.name());
            _typeField = value;
            return this;
        }
    }

    /**
     * Existence checker for expression
     * 
     * @see SemanticField.Fields#expression
     */
    public boolean hasExpression() {
        if (_expressionField != null) {
            return true;
        }
        // The cache is checked first, then the raw map.
        return _map.containsKey("expression");
    }

    /**
     * Remover for expression
     * 
     * @see SemanticField.Fields#expression
     */
    public void removeExpression() {
        _map.remove("expression");
    }

    /**
     * Getter for expression
     * 
     * @see SemanticField.Fields#expression
     */
    @Nullable
    public MetricExpression getExpression(GetMode mode) {
        switch (mode) {
            case STRICT:
                return getExpression();
            case DEFAULT:
            case NULL:
                if (_expressionField != null) {
                    return _expressionField;
                } else {
                    Object __rawValue = _map.get("expression");
                    // castOrThrow throws if the stored value is not a DataMap. A non-null map is
                    // wrapped in a new MetricExpression template over that map, and the wrapper is
                    // cached so that repeated reads return the same object.
                    _expressionField = ((__rawValue == null)?null:new MetricExpression(DataTemplateUtil.castOrThrow(__rawValue, DataMap.class)));
                    return _expressionField;
                }
            default:
                throw new IllegalStateException("Unknown mode " + mode);
        }
    }

    /**
     * Getter for expression
     * 
     * @see SemanticField.Fields#expression
     */
    @Nonnull
    public MetricExpression getExpression() {
        if (_expressionField != null) {
            return _expressionField;
        } else {
            Object __rawValue = _map.get("expression");
            // expression is required, so its absence throws. The null test on the next line
            // therefore always takes its non-null branch.
            if (__rawValue == null) {
                throw new RequiredFieldNotPresentException("expression");
            }
            _expressionField = ((__rawValue == null)?null:new MetricExpression(DataTemplateUtil.castOrThrow(__rawValue, DataMap.class)));
            return _expressionField;
        }
    }

    /**
     * Setter for expression
     * 
     * @see SemanticField.Fields#expression
     */
    public SemanticField setExpression(@Nullable MetricExpression value, SetMode mode) {
        switch (mode) {
            case IGNORE_NULL:
                if (value!= null) {
                    // Stores value.data(), the wrapper's backing map, rather than the wrapper,
                    // because the DataMap holds only raw data. The wrapper goes into the cache.
                    CheckedUtil.putWithoutChecking(_map, "expression", value.data());
                    _expressionField = value;
                }
                break;
            case REMOVE_IF_NULL:
                if (value == null) {
                    removeExpression();
                } else {
                    CheckedUtil.putWithoutChecking(_map, "expression", value.data());
                    _expressionField = value;
                }
                break;
            case REMOVE_OPTIONAL_IF_NULL:
                if (value == null) {
                    // expression is required, so null is refused in this mode.
                    throw new IllegalArgumentException("Cannot remove mandatory field expression of com.linkedin.semanticmodel.SemanticField");
                } else {
                    CheckedUtil.putWithoutChecking(_map, "expression", value.data());
                    _expressionField = value;
                }
                break;
            case DISALLOW_NULL:
                // Delegates so that a null value raises NullPointerException.
                return setExpression(value);
        }
        return this;
    }

    /**
     * Setter for expression
     * 
     * @see SemanticField.Fields#expression
     */
    public SemanticField setExpression(@Nonnull MetricExpression value) {
        if (value == null) {
            throw new NullPointerException("Cannot set field expression of com.linkedin.semanticmodel.SemanticField to null");
        } else {
            CheckedUtil.putWithoutChecking(_map, "expression", value.data());
            _expressionField = value;
            return this;
        }
    }

    /**
     * Existence checker for dimension
     * 
     * @see SemanticField.Fields#dimension
     */
    public boolean hasDimension() {
        if (_dimensionField != null) {
            return true;
        }
        // The cache is checked first, then the raw map.
        return _map.containsKey("dimension");
    }

    /**
     * Remover for dimension
     * 
     * @see SemanticField.Fields#dimension
     */
    public void removeDimension() {
        _map.remove("dimension");
    }

    /**
     * Getter for dimension
     * 
     * @see SemanticField.Fields#dimension
     */
    @Nullable
    public Dimension getDimension(GetMode mode) {
        // The mode is ignored. dimension is an optional field with no default at this level, so
        // every mode returns null when it is absent.
        return getDimension();
    }

    /**
     * Getter for dimension
     * 
     * @see SemanticField.Fields#dimension
     */
    @Nullable
    public Dimension getDimension() {
        if (_dimensionField != null) {
            return _dimensionField;
        } else {
            Object __rawValue = _map.get("dimension");
            // Unlike the required getters, absence returns null here instead of throwing. A
            // non-DataMap value makes castOrThrow throw.
            _dimensionField = ((__rawValue == null)?null:new Dimension(DataTemplateUtil.castOrThrow(__rawValue, DataMap.class)));
            return _dimensionField;
        }
    }

    /**
     * Setter for dimension
     * 
     * @see SemanticField.Fields#dimension
     */
    public SemanticField setDimension(@Nullable Dimension value, SetMode mode) {
        switch (mode) {
            case IGNORE_NULL:
                if (value!= null) {
                    // Stores the backing map of the Dimension template and caches the template
                    // itself.
                    CheckedUtil.putWithoutChecking(_map, "dimension", value.data());
                    _dimensionField = value;
                }
                break;
            case REMOVE_IF_NULL:
            // For this optional field, both removal modes behave alike: null removes the dimension
            // entry rather than throwing.
            case REMOVE_OPTIONAL_IF_NULL:
                if (value == null) {
                    removeDimension();
                } else {
                    CheckedUtil.putWithoutChecking(_map, "dimension", value.data());
                    _dimensionField = value;
                }
                break;
            case DISALLOW_NULL:
                // Delegates so that a null value raises NullPointerException instead of removing
                // the field.
                return setDimension(value);
        }
        return this;
    }

    /**
     * Setter for dimension
     * 
     * @see SemanticField.Fields#dimension
     */
    public SemanticField setDimension(@Nonnull Dimension value) {
        if (value == null) {
            throw new NullPointerException("Cannot set field dimension of com.linkedin.semanticmodel.SemanticField to null");
        } else {
            CheckedUtil.putWithoutChecking(_map, "dimension", value.data());
            _dimensionField = value;
            return this;
        }
    }

    /**
     * Existence checker for aiContext
     * 
     * @see SemanticField.Fields#aiContext
     */
    public boolean hasAiContext() {
        if (_aiContextField != null) {
            return true;
        }
        // The cache is checked first, then the raw map.
        return _map.containsKey("aiContext");
    }

    /**
     * Remover for aiContext
     * 
     * @see SemanticField.Fields#aiContext
     */
    public void removeAiContext() {
        _map.remove("aiContext");
    }

    /**
     * Getter for aiContext
     * 
     * @see SemanticField.Fields#aiContext
     */
    @Nullable
    public AiContext getAiContext(GetMode mode) {
        // The mode is ignored. aiContext is optional with no default, so every mode returns null
        // when it is absent.
        return getAiContext();
    }

    /**
     * Getter for aiContext
     * 
     * @see SemanticField.Fields#aiContext
     */
    @Nullable
    public AiContext getAiContext() {
        if (_aiContextField != null) {
            return _aiContextField;
        } else {
            Object __rawValue = _map.get("aiContext");
            // A stored non-DataMap value makes castOrThrow throw. An absent key returns null, and
            // the cache stays empty.
            _aiContextField = ((__rawValue == null)?null:new AiContext(DataTemplateUtil.castOrThrow(__rawValue, DataMap.class)));
            return _aiContextField;
        }
    }

    /**
     * Setter for aiContext
     * 
     * @see SemanticField.Fields#aiContext
     */
    public SemanticField setAiContext(@Nullable AiContext value, SetMode mode) {
        switch (mode) {
            case IGNORE_NULL:
                if (value!= null) {
                    // Stores the backing map of the AiContext template and caches the template
                    // itself.
                    CheckedUtil.putWithoutChecking(_map, "aiContext", value.data());
                    _aiContextField = value;
                }
                break;
            case REMOVE_IF_NULL:
            // Null removes aiContext under both modes, unlike the required fields, where
            // REMOVE_OPTIONAL_IF_NULL throws.
            case REMOVE_OPTIONAL_IF_NULL:
                if (value == null) {
                    removeAiContext();
                } else {
                    CheckedUtil.putWithoutChecking(_map, "aiContext", value.data());
                    _aiContextField = value;
                }
                break;
            case DISALLOW_NULL:
                // Delegates so that a null value raises NullPointerException.
                return setAiContext(value);
        }
        return this;
    }

    /**
     * Setter for aiContext
     * 
     * @see SemanticField.Fields#aiContext
     */
    public SemanticField setAiContext(@Nonnull AiContext value) {
        if (value == null) {
            throw new NullPointerException("Cannot set field aiContext of com.linkedin.semanticmodel.SemanticField to null");
        } else {
            CheckedUtil.putWithoutChecking(_map, "aiContext", value.data());
            _aiContextField = value;
            return this;
        }
    }

    /**
     * The clone's __changeListener field still points at a listener bound to this object. A new
     * listener bound to the clone is created and registered so that changes to the clone's map
     * clear the clone's own caches.
     */
    @Override
    public SemanticField clone()
        throws CloneNotSupportedException
    {
        SemanticField __clone = ((SemanticField) super.clone());
        __clone.__changeListener = new com.linkedin.semanticmodel.SemanticField.ChangeListener(__clone);
        __clone.addChangeListener(__clone.__changeListener);
        return __clone;
    }

    /**
     * Unlike clone, copy also resets every typed cache. Cached wrappers belong to the source
     * object's data, and leaving them would make the copy's getters return objects that do not
     * reflect its own map.
     */
    @Override
    public SemanticField copy()
        throws CloneNotSupportedException
    {
        SemanticField __copy = ((SemanticField) super.copy());
        __copy._expressionField = null;
        __copy._nameField = null;
        __copy._typeField = null;
        __copy._dimensionField = null;
        __copy._aiContextField = null;
        __copy.__changeListener = new com.linkedin.semanticmodel.SemanticField.ChangeListener(__copy);
        // Registered after the caches are cleared, so the copy starts with empty caches that its
        // own map changes keep in step.
        __copy.addChangeListener(__copy.__changeListener);
        return __copy;
    }

    /**
     * Keeps the typed caches consistent with the map. Every put or remove reported for a key drops
     * that key's cache, and the next getter rebuilds it from the map.
     */
    private static class ChangeListener
        implements CheckedMap.ChangeListener<String, Object>
    {

        private final SemanticField __objectRef;

        private ChangeListener(SemanticField reference) {
            __objectRef = reference;
        }

        @Override
        public void onUnderlyingMapChanged(String key, Object value) {
            // Only the key matters; the new value is not used, because the next read decodes it
            // from the map. Keys that are not schema fields are ignored.
            switch (key) {
                case "expression":
                    __objectRef._expressionField = null;
                    break;
                case "name":
                    __objectRef._nameField = null;
                    break;
                case "type":
                    __objectRef._typeField = null;
                    break;
                case "dimension":
                    __objectRef._dimensionField = null;
                    break;
                case "aiContext":
                    __objectRef._aiContextField = null;
                    break;
            }
        }

    }

    /**
     * Path-spec builder for this record. Each method appends one field name to the current path
     * components, so specs for nested members can be chained from fields().
     */
    public static class Fields
        extends PathSpec
    {


        /**
         * Used by parent records to root this record's paths under their own field name.
         */
        public Fields(List<String> path, String name) {
            super(path, name);
        }

        public Fields() {
            super();
        }

        public PathSpec name() {
            return new PathSpec(getPathComponents(), "name");
        }

        public PathSpec type() {
            return new PathSpec(getPathComponents(), "type");
        }

        /**
         * Returns MetricExpression's own Fields type rather than a plain PathSpec, so callers can
         * keep extending the path into that nested record.
         */
        public MetricExpression.Fields expression() {
            return new MetricExpression.Fields(getPathComponents(), "expression");
        }

        /**
         * Returns Dimension's own Fields type so the path can continue into that nested record.
         */
        public Dimension.Fields dimension() {
            return new Dimension.Fields(getPathComponents(), "dimension");
        }

        public AiContext.Fields aiContext() {
            return new AiContext.Fields(getPathComponents(), "aiContext");
        }

    }

    /**
     * Builds a projection mask keyed by field name. A field with value 1 is included whole, while
     * a nested mask's data map selects only some members of a sub-record.
     */
    public static class ProjectionMask
        extends MaskMap
    {

        /**
         * Nested masks kept so that repeated with...(Function) calls refine one mask instead of
         * replacing it.
         */
        private MetricExpression.ProjectionMask _expressionMask;
        private Dimension.ProjectionMask _dimensionMask;
        private AiContext.ProjectionMask _aiContextMask;

        ProjectionMask() {
            // 7 is only the initial capacity of the backing map, not a limit on the number of
            // entries.
            super(7);
        }

        public SemanticField.ProjectionMask withName() {
            // 1 marks the field as included in the projection.
            getDataMap().put("name", 1);
            return this;
        }

        public SemanticField.ProjectionMask withType() {
            getDataMap().put("type", 1);
            return this;
        }

        public SemanticField.ProjectionMask withExpression(Function<MetricExpression.ProjectionMask, MetricExpression.ProjectionMask> nestedMask) {
            // Reuses the existing nested mask when one exists, so two calls accumulate their
            // selections. The first call starts from MetricExpression.createMask(). The nested
            // mask's data map then replaces whatever was stored for "expression".
            _expressionMask = nestedMask.apply(((_expressionMask == null)?MetricExpression.createMask():_expressionMask));
            getDataMap().put("expression", _expressionMask.getDataMap());
            return this;
        }

        public SemanticField.ProjectionMask withExpression() {
            // Drops the nested mask so that "expression" selects the whole sub-record. A later
            // nested call then starts from a fresh mask instead of the old selections.
            _expressionMask = null;
            getDataMap().put("expression", 1);
            return this;
        }

        public SemanticField.ProjectionMask withDimension(Function<Dimension.ProjectionMask, Dimension.ProjectionMask> nestedMask) {
            // Same accumulation as withExpression: the existing Dimension mask is reused, or a new
            // one is created on the first call.
            _dimensionMask = nestedMask.apply(((_dimensionMask == null)?Dimension.createMask():_dimensionMask));
            getDataMap().put("dimension", _dimensionMask.getDataMap());
            return this;
        }

        public SemanticField.ProjectionMask withDimension() {
            // Resets to selecting the whole dimension record and forgets earlier nested
            // selections.
            _dimensionMask = null;
            getDataMap().put("dimension", 1);
            return this;
        }

        public SemanticField.ProjectionMask withAiContext(Function<AiContext.ProjectionMask, AiContext.ProjectionMask> nestedMask) {
            // The existing AiContext mask is reused so that nested selections add up, and its data
            // map replaces the "aiContext" entry.
            _aiContextMask = nestedMask.apply(((_aiContextMask == null)?AiContext.createMask():_aiContextMask));
            getDataMap().put("aiContext", _aiContextMask.getDataMap());
            return this;
        }

        public SemanticField.ProjectionMask withAiContext() {
            // Selects the whole aiContext record and discards any nested mask built earlier.
            _aiContextMask = null;
            getDataMap().put("aiContext", 1);
            return this;
        }

    }

}
