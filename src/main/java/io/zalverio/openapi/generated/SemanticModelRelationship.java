/*
 * A Jackson-bound model of a join between two datasets of one semantic model, named by their
 * dataset name strings. Both names are marked required, but nothing here checks them or looks them
 * up in any dataset list. Equality depends on direction: orders→customers is not equal to
 * customers→orders.
 */
package io.zalverio.openapi.generated;

import datahub.shaded.jackson.annotation.JsonInclude;
import datahub.shaded.jackson.annotation.JsonProperty;
import datahub.shaded.org.springframework.validation.annotation.Validated;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

import javax.validation.constraints.NotNull;

/** A join relationship between two datasets of the same semantic model. */
@Schema(description = "A join relationship between two datasets of the same semantic model.")
@Validated
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SemanticModelRelationship {

  /**
   * Holds a dataset name, which is not a URN, so it must match the name given to that dataset
   * within the model.
   */
  @JsonProperty("fromDataset")
  private String fromDataset;

  @JsonProperty("toDataset")
  private String toDataset;

  /**
   * Chaining form of the setter, which returns this so fromDataset and toDataset can be set in one
   * expression.
   */
  public SemanticModelRelationship fromDataset(final String fromDataset) {
    this.fromDataset = fromDataset;
    return this;
  }

  /** Name of the dataset that the join starts from. */
  @NotNull
  @Schema(required = true, description = "Name of the dataset that the join starts from.")
  public String getFromDataset() {
    return fromDataset;
  }

  public void setFromDataset(final String fromDataset) {
    this.fromDataset = fromDataset;
  }

  public SemanticModelRelationship toDataset(final String toDataset) {
    this.toDataset = toDataset;
    return this;
  }

  /** Name of the dataset that the join goes to. */
  @NotNull
  @Schema(required = true, description = "Name of the dataset that the join goes to.")
  public String getToDataset() {
    return toDataset;
  }

  public void setToDataset(final String toDataset) {
    this.toDataset = toDataset;
  }

  /**
   * Compares fromDataset with fromDataset and toDataset with toDataset, so reversing the join
   * gives a different value.
   */
  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final SemanticModelRelationship semanticModelRelationship = (SemanticModelRelationship) o;
    return Objects.equals(this.fromDataset, semanticModelRelationship.fromDataset)
        && Objects.equals(this.toDataset, semanticModelRelationship.toDataset);
  }

  /**
   * Hashes the two names in from-to order, which keeps the hash consistent with equals for
   * reversed pairs.
   */
  @Override
  public int hashCode() {
    return Objects.hash(fromDataset, toDataset);
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("class SemanticModelRelationship {\n");
    sb.append("    fromDataset: ").append(toIndentedString(fromDataset)).append("\n");
    sb.append("    toDataset: ").append(toIndentedString(toDataset)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(final Object o) {
    // Shows a missing name as the text "null". A non-null name is printed with any later lines
    // indented by four spaces.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
