/*
 * A Jackson-bound model of when an action happened, as a time in milliseconds, and who took it, as
 * an actor URN string. Both getters are marked @NotNull and required, but the fields start as null
 * and both setters accept null, so the class itself enforces neither. time is a boxed Long, so
 * "not set" is null and NON_NULL leaves it out of the JSON. Equality and hashing compare both
 * fields by value.
 */
package io.zalverio.openapi.generated;

import datahub.shaded.jackson.annotation.JsonInclude;
import datahub.shaded.jackson.annotation.JsonProperty;
import datahub.shaded.org.springframework.validation.annotation.Validated;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

import javax.validation.constraints.NotNull;

/** When an action took place and who took it. */
@Schema(description = "When an action took place and who took it.")
@Validated
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AuditStamp {

  /**
   * A boxed Long, unlike a long, can be absent, and a primitive would always write a 0.
   */
  @JsonProperty("time")
  private Long time;

  @JsonProperty("actor")
  private String actor;

  public AuditStamp time(final Long time) {
    this.time = time;
    return this;
  }

  /** When the action took place, in milliseconds since the epoch. */
  @NotNull
  @Schema(required = true, description = "When the action took place, in milliseconds since the epoch.")
  public Long getTime() {
    return time;
  }

  public void setTime(final Long time) {
    this.time = time;
  }

  /**
   * Holds the actor's URN as plain text, and nothing here parses or checks it.
   */
  public AuditStamp actor(final String actor) {
    this.actor = actor;
    return this;
  }

  /** The URN of who took the action. */
  @NotNull
  @Schema(required = true, description = "The URN of who took the action.")
  public String getActor() {
    return actor;
  }

  public void setActor(final String actor) {
    this.actor = actor;
  }

  /**
   * Two stamps are equal only when both the time and the actor match; an exact class match is also
   * required.
   */
  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final AuditStamp auditStamp = (AuditStamp) o;
    return Objects.equals(this.time, auditStamp.time)
        && Objects.equals(this.actor, auditStamp.actor);
  }

  @Override
  public int hashCode() {
    return Objects.hash(time, actor);
  }

  /**
   * Prints both fields through toIndentedString, with null shown as the text "null".
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("class AuditStamp {\n");
    sb.append("    time: ").append(toIndentedString(time)).append("\n");
    sb.append("    actor: ").append(toIndentedString(actor)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }
}
