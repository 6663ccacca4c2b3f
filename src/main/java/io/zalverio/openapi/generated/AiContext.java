/*
 * A Jackson-bound model of AI context with four nullable properties: two string lists and two
 * strings. Each property has a chaining setter that returns this, plus a plain getter and setter
 * for bean access. NON_NULL leaves unset properties out of the JSON. Equality, hashing and the
 * multi-line toString all cover the same four fields.
 */
package io.zalverio.openapi.generated;

import datahub.shaded.jackson.annotation.JsonInclude;
import datahub.shaded.jackson.annotation.JsonProperty;
import datahub.shaded.org.springframework.validation.annotation.Validated;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Objects;

/**
 * AI-specific context attached to a metric or field to improve disambiguation, retrieval, and
 * generation quality (OSI ai_context shape).
 */
@Schema(description = "AI-specific context attached to a metric or field to improve disambiguation, retrieval, and generation quality (OSI ai_context shape).")
@Validated
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AiContext {

  /**
   * Binds the field to the "synonyms" JSON key. The getter and setter names match that key as
   * well.
   */
  @JsonProperty("synonyms")
  private List<String> synonyms;

  @JsonProperty("instructions")
  private String instructions;

  @JsonProperty("examples")
  private List<String> examples;

  @JsonProperty("customInstructions")
  private String customInstructions;

  /**
   * Keeps the caller's list itself, so later changes to that list show up here. Returning this
   * lets calls be chained.
   */
  public AiContext synonyms(final List<String> synonyms) {
    this.synonyms = synonyms;
    return this;
  }

  /** Alternative names or abbreviations by which this metric is known. */
  @Schema(description = "Alternative names or abbreviations by which this metric is known.")
  public List<String> getSynonyms() {
    return synonyms;
  }

  /**
   * The plain setter is the bean-style path, and unlike the chaining form it returns nothing.
   */
  public void setSynonyms(final List<String> synonyms) {
    this.synonyms = synonyms;
  }

  public AiContext instructions(final String instructions) {
    this.instructions = instructions;
    return this;
  }

  /** Human-readable guidance for AI models on how to interpret this metric. */
  @Schema(description = "Human-readable guidance for AI models on how to interpret this metric.")
  public String getInstructions() {
    return instructions;
  }

  public void setInstructions(final String instructions) {
    this.instructions = instructions;
  }

  /**
   * Stores the list as given. A null clears the property, so it is left out of the JSON.
   */
  public AiContext examples(final List<String> examples) {
    this.examples = examples;
    return this;
  }

  /** Example values or usage patterns to ground AI reasoning. */
  @Schema(description = "Example values or usage patterns to ground AI reasoning.")
  public List<String> getExamples() {
    return examples;
  }

  public void setExamples(final List<String> examples) {
    this.examples = examples;
  }

  public AiContext customInstructions(final String customInstructions) {
    this.customInstructions = customInstructions;
    return this;
  }

  /** Additional free-form instructions for AI model customisation. */
  @Schema(description = "Additional free-form instructions for AI model customisation.")
  public String getCustomInstructions() {
    return customInstructions;
  }

  public void setCustomInstructions(final String customInstructions) {
    this.customInstructions = customInstructions;
  }

  /**
   * The getClass comparison means an instance of a subclass never equals an AiContext.
   * Objects.equals lets two nulls match, and the lists compare element by element in order.
   */
  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final AiContext aiContext = (AiContext) o;
    return Objects.equals(this.synonyms, aiContext.synonyms)
        && Objects.equals(this.instructions, aiContext.instructions)
        && Objects.equals(this.examples, aiContext.examples)
        && Objects.equals(this.customInstructions, aiContext.customInstructions);
  }

  /**
   * Hashes the same four fields that equals compares, so equal objects give equal hashes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(synonyms, instructions, examples, customInstructions);
  }

  /**
   * Each value goes through toIndentedString, so a value that spans several lines stays lined up
   * under its field name.
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("class AiContext {\n");
    sb.append("    synonyms: ").append(toIndentedString(synonyms)).append("\n");
    sb.append("    instructions: ").append(toIndentedString(instructions)).append("\n");
    sb.append("    examples: ").append(toIndentedString(examples)).append("\n");
    sb.append("    customInstructions: ").append(toIndentedString(customInstructions)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(final Object o) {
    // A null property is shown as the text "null" instead of being skipped.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first. For example, "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
