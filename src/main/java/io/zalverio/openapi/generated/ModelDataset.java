package io.zalverio.openapi.generated;

import datahub.shaded.jackson.annotation.JsonInclude;
import datahub.shaded.jackson.annotation.JsonProperty;
import datahub.shaded.org.springframework.validation.annotation.Validated;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

import javax.validation.constraints.NotNull;

/** A logical dataset referenced by a SemanticModel. */
@Schema(description = "A logical dataset referenced by a SemanticModel.")
@Validated
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ModelDataset {

  /**
   * REST form of a semantic model dataset. Unlike the record, source is plain text and is not
   * checked against URN syntax here.
   */
  @JsonProperty("name")
  private String name;

  /**
   * Expected to hold a dataset or query URN as text, e.g. the text of a record's Urn.
   */
  @JsonProperty("source")
  private String source;

  public ModelDataset name(final String name) {
    this.name = name;
    return this;
  }

  /** Logical alias used to reference this dataset within the semantic model. */
  @NotNull
  @Schema(required = true, description = "Logical alias used to reference this dataset within the semantic model.")
  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public ModelDataset source(final String source) {
    // Stores the text as given; a malformed URN is not rejected here.
    this.source = source;
    return this;
  }

  /**
   * URN of the entity that backs this logical dataset: a `dataset` URN, or a `query` URN when the
   * source is an inline SQL query.
   */
  @NotNull
  @Schema(required = true, description = "URN of the entity that backs this logical dataset: a `dataset` URN, or a `query` URN when the source is an inline SQL query.")
  public String getSource() {
    return source;
  }

  public void setSource(final String source) {
    this.source = source;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      // Requires the exact same class, so a subclass instance is never equal.
      return false;
    }
    final ModelDataset modelDataset = (ModelDataset) o;
    // Equal only when both alias and source text match exactly.
    return Objects.equals(this.name, modelDataset.name)
        && Objects.equals(this.source, modelDataset.source);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, source);
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("class ModelDataset {\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    source: ").append(toIndentedString(source)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(final Object o) {
    if (o == null) {
      return "null";
    }
    // Indents nested lines by 4 spaces so multi-line values line up in toString.
    return o.toString().replace("\n", "\n    ");
  }
}
