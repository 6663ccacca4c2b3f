/*
 * Holds the core attributes of a semantic model as a JSON-mapped value, read by Jackson through a
 * Lombok builder and written with null fields left out. The __type discriminator is an ordinary
 * property that defaults to "SemanticModelInfo", which lets one object serve as either of two
 * interface-typed aspect values. Each field has a fluent setter that returns this for chaining and
 * a plain setter that returns void. The equals, hashCode and toString methods cover every field
 * except __type.
 */
package io.zalverio.openapi.generated;

import datahub.shaded.jackson.annotation.JsonInclude;
import datahub.shaded.jackson.annotation.JsonProperty;
import datahub.shaded.jackson.annotation.JsonTypeInfo;
import datahub.shaded.jackson.databind.annotation.JsonDeserialize;
import datahub.shaded.jackson.databind.annotation.JsonPOJOBuilder;
import datahub.shaded.org.springframework.validation.annotation.Validated;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Builder;

/** Core information about a SemanticModel entity. */
@Schema(description = "Core information about a SemanticModel entity.")
@Validated
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "__type")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Builder(
    builderClassName = "SemanticModelInfoBuilder",
    toBuilder = true)
@JsonDeserialize(builder = SemanticModelInfo.SemanticModelInfoBuilder.class)
public class SemanticModelInfo implements OneOfEnvelopedAspectValue, OneOfGenericAspectValue {

  /**
   * Builder.Default keeps this initializer when the builder never sets __type. Jackson
   * deserializes through that builder, so without it the field would stay null whenever the input
   * has no __type property.
   */
  @Builder.Default
  @JsonProperty(value = "__type", defaultValue = "SemanticModelInfo")
  private String __type = "SemanticModelInfo";

  @JsonProperty("name")
  private String name;

  @JsonProperty("description")
  private String description;

  @JsonProperty("created")
  private AuditStamp created;

  @JsonProperty("lastModified")
  private AuditStamp lastModified;

  @JsonProperty("nativeDefinition")
  private String nativeDefinition;

  @JsonProperty("aiContext")
  private AiContext aiContext;

  /**
   * The builder starts this list empty, so addDatasetsItem can append without a null check. After
   * datasets(null) or setDatasets(null), though, the field holds null and addDatasetsItem throws a
   * NullPointerException.
   */
  @Builder.Default @JsonProperty("datasets") @Valid private List<ModelDataset> datasets = new ArrayList<>();

  /**
   * There is no default here, so relationships stays null until it is set or the first
   * addRelationshipsItem call. Under NON_NULL inclusion a null list is left out of the JSON, while
   * an empty list is written as [].
   */
  @JsonProperty("relationships")
  @Valid
  private List<SemanticModelRelationship> relationships;

  /**
   * Name of this subclass in SimpleClassName format
   *
   * <p>* Allowable values are: `SemanticModelInfo`. * Default value is: `SemanticModelInfo`.
   *
   * @return __type
   */
  @NotNull
  @Schema(
      required = true,
      description = "Name of this subclass in SimpleClassName format",
      allowableValues = {"SemanticModelInfo"},
      defaultValue = "SemanticModelInfo")
  public String get__type() {
    return __type;
  }

  /**
   * Fluent variant of setName: it assigns the field and returns this so calls can be chained, for
   * example new SemanticModelInfo().name("x").description("y").
   */
  public SemanticModelInfo name(final String name) {
    this.name = name;
    return this;
  }

  /** Display name of the semantic model. */
  @NotNull
  @Schema(required = true, description = "Display name of the semantic model.")
  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public SemanticModelInfo description(final String description) {
    this.description = description;
    return this;
  }

  /** Human-readable description of the semantic model. */
  @Schema(description = "Human-readable description of the semantic model.")
  public String getDescription() {
    return description;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public SemanticModelInfo created(final AuditStamp created) {
    this.created = created;
    return this;
  }

  /**
   * Valid makes bean validation cascade into the nested AuditStamp, so its own constraints are
   * checked along with this object's.
   */
  @Valid
  @Schema(description = "")
  public AuditStamp getCreated() {
    return created;
  }

  public void setCreated(final AuditStamp created) {
    this.created = created;
  }

  public SemanticModelInfo lastModified(final AuditStamp lastModified) {
    this.lastModified = lastModified;
    return this;
  }

  @Valid
  @Schema(description = "")
  public AuditStamp getLastModified() {
    return lastModified;
  }

  public void setLastModified(final AuditStamp lastModified) {
    this.lastModified = lastModified;
  }

  public SemanticModelInfo nativeDefinition(final String nativeDefinition) {
    this.nativeDefinition = nativeDefinition;
    return this;
  }

  /**
   * The raw, native definition of this semantic model as authored on the source platform (e.g. the
   * Snowflake `CREATE SEMANTIC VIEW` DDL, the dbt `semantic_model` YAML, or the Databricks `CREATE
   * METRIC VIEW` DDL). Preserved verbatim so consumers can round-trip / debug against the original
   * source; not itself parsed by DataHub.
   */
  @Schema(
      description =
          "The raw, native definition of this semantic model as authored on the source platform (e.g. the Snowflake `CREATE SEMANTIC VIEW` DDL, the dbt `semantic_model` YAML, or the Databricks `CREATE METRIC VIEW` DDL). Preserved verbatim so consumers can round-trip / debug against the original source; not itself parsed by DataHub.")
  public String getNativeDefinition() {
    return nativeDefinition;
  }

  public void setNativeDefinition(final String nativeDefinition) {
    this.nativeDefinition = nativeDefinition;
  }

  public SemanticModelInfo aiContext(final AiContext aiContext) {
    this.aiContext = aiContext;
    return this;
  }

  @Valid
  @Schema(description = "")
  public AiContext getAiContext() {
    return aiContext;
  }

  public void setAiContext(final AiContext aiContext) {
    this.aiContext = aiContext;
  }

  /**
   * Stores the caller's list reference as it is, so later addDatasetsItem calls add to that same
   * list, and that list must accept add.
   */
  public SemanticModelInfo datasets(final List<ModelDataset> datasets) {
    this.datasets = datasets;
    return this;
  }

  /**
   * Appends to whatever list datasets currently holds: the builder's empty default, or a list
   * supplied through datasets(...) or setDatasets(...).
   */
  public SemanticModelInfo addDatasetsItem(final ModelDataset datasetsItem) {
    this.datasets.add(datasetsItem);
    return this;
  }

  /**
   * The logical datasets that this semantic model exposes.
   *
   * @return datasets
   */
  @NotNull
  @Valid
  @Schema(required = true, description = "The logical datasets that this semantic model exposes.")
  public List<ModelDataset> getDatasets() {
    return datasets;
  }

  /**
   * Accepts null even though the getter is marked NotNull; the constraint is only enforced when a
   * validator runs on the object.
   */
  public void setDatasets(final List<ModelDataset> datasets) {
    this.datasets = datasets;
  }

  public SemanticModelInfo relationships(final List<SemanticModelRelationship> relationships) {
    this.relationships = relationships;
    return this;
  }

  public SemanticModelInfo addRelationshipsItem(final SemanticModelRelationship relationshipsItem) {
    // Creates the list on first use so items can be added without setting relationships first.
    // Once an item is added, the field is non-null and will appear in the serialized output.
    if (this.relationships == null) {
      this.relationships = new ArrayList<>();
    }
    this.relationships.add(relationshipsItem);
    return this;
  }

  /**
   * Join relationships between the datasets of this semantic model.
   *
   * @return relationships
   */
  @Valid
  @Schema(description = "Join relationships between the datasets of this semantic model.")
  public List<SemanticModelRelationship> getRelationships() {
    return relationships;
  }

  public void setRelationships(final List<SemanticModelRelationship> relationships) {
    this.relationships = relationships;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // Comparing with getClass rather than instanceof means an instance of a subclass never equals
    // an instance of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final SemanticModelInfo semanticModelInfo = (SemanticModelInfo) o;
    // Compares the eight data fields with null-safe Objects.equals and leaves __type out. Two
    // instances therefore match even if one of them had its __type changed, and the lists are
    // compared element by element in order.
    return Objects.equals(this.name, semanticModelInfo.name)
        && Objects.equals(this.description, semanticModelInfo.description)
        && Objects.equals(this.created, semanticModelInfo.created)
        && Objects.equals(this.lastModified, semanticModelInfo.lastModified)
        && Objects.equals(this.nativeDefinition, semanticModelInfo.nativeDefinition)
        && Objects.equals(this.aiContext, semanticModelInfo.aiContext)
        && Objects.equals(this.datasets, semanticModelInfo.datasets)
        && Objects.equals(this.relationships, semanticModelInfo.relationships);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, so objects that are equal always produce
    // the same hash code.
    return Objects.hash(
        name, description, created, lastModified, nativeDefinition, aiContext, datasets, relationships);
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("class SemanticModelInfo {\n");
    // Each nested value goes through toIndentedString, so its lines after the first line up under
    // this block's four-space field indentation.
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    created: ").append(toIndentedString(created)).append("\n");
    sb.append("    lastModified: ").append(toIndentedString(lastModified)).append("\n");
    sb.append("    nativeDefinition: ").append(toIndentedString(nativeDefinition)).append("\n");
    sb.append("    aiContext: ").append(toIndentedString(aiContext)).append("\n");
    sb.append("    datasets: ").append(toIndentedString(datasets)).append("\n");
    sb.append("    relationships: ").append(toIndentedString(relationships)).append("\n");
    // The closing brace has no trailing newline, so an enclosing toIndentedString call indents
    // only the inner lines.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(final Object o) {
    // A null field prints as the word null instead of causing a NullPointerException on toString.
    if (o == null) {
      return "null";
    }
    // Each line break gains four spaces after it. For example, "class X {\n    a: 1\n}" becomes
    // "class X {\n        a: 1\n    }", which nests a child object one level deeper.
    return o.toString().replace("\n", "\n    ");
  }

  /** Builder used by Jackson to deserialize this class; its body is generated by Lombok. */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.EXISTING_PROPERTY,
      property = "__type")
  @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
  public static class SemanticModelInfoBuilder {}
}
