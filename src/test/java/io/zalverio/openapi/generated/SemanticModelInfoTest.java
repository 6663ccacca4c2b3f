/*
 * Checks the generated SemanticModelInfo against the Jackson mapper and its own builder, equals,
 * hashCode and toString. One test round-trips a fully filled fixture through JSON. Another reads
 * sparse JSON and builds an empty model to check the list defaults and the required __type. A
 * third compares builder copies and the toString layout.
 */
package io.zalverio.openapi.generated;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import datahub.shaded.jackson.databind.JsonMappingException;
import datahub.shaded.jackson.databind.ObjectMapper;

import java.util.List;

import org.junit.jupiter.api.Test;

class SemanticModelInfoTest {

  private final ObjectMapper mapper = new ObjectMapper();

  /**
   * Leaves lastModified and examples unset, so the tests can show that JSON omits unset fields
   * while toString prints them as null.
   */
  private static SemanticModelInfo model() {
    return SemanticModelInfo.builder()
        .name("tpch")
        .description("Orders and customers")
        .created(new AuditStamp().time(1700000000000L).actor("urn:li:corpuser:ana"))
        .nativeDefinition("CREATE SEMANTIC VIEW tpch")
        .aiContext(new AiContext().synonyms(List.of("sales")).instructions("Revenue is net."))
        .datasets(List.of(
            new ModelDataset().name("orders").source("urn:li:dataset:orders"),
            new ModelDataset().name("customers").source("urn:li:dataset:customers")))
        .relationships(List.of(new SemanticModelRelationship().fromDataset("orders").toDataset("customers")))
        .build();
  }

  @Test
  void writesAndReadsJsonThroughTheRelocatedObjectMapper() throws Exception {
    SemanticModelInfo model = model();
    String json = mapper.writeValueAsString(model);

    // __type is written as the first property, and this check relies on that order.
    assertTrue(json.startsWith("{\"__type\":\"SemanticModelInfo\""), json);
    assertTrue(json.contains("\"synonyms\":[\"sales\"]"), json);
    assertTrue(json.contains("{\"fromDataset\":\"orders\",\"toDataset\":\"customers\"}"), json);
    // Unset fields are left out rather than written as null.
    assertFalse(json.contains("lastModified") || json.contains("examples") || json.contains("null"), json);
    SemanticModelInfo read = mapper.readValue(json, SemanticModelInfo.class);
    // A distinct object that is equal and has the same hash shows that equals and hashCode compare
    // values, nested ones included.
    assertNotSame(model, read);
    assertEquals(model, read);
    assertEquals(model.hashCode(), read.hashCode());
    assertEquals("SemanticModelInfo", read.get__type());
    assertEquals(1700000000000L, read.getCreated().getTime());
  }

  @Test
  void listsHaveTheirDefaultsAndTheTypeIsRequired() throws Exception {
    // Lists missing from the JSON read as empty lists that still accept additions.
    SemanticModelInfo read = mapper.readValue("{\"__type\":\"SemanticModelInfo\",\"name\":\"tpch\"}", SemanticModelInfo.class);
    assertEquals(List.of(), read.getDatasets());
    read.addDatasetsItem(new ModelDataset().name("orders"));
    assertEquals(1, read.getDatasets().size());
    // __type is required on input; without it the read fails.
    assertThrows(JsonMappingException.class, () -> mapper.readValue("{\"name\":\"tpch\"}", SemanticModelInfo.class));

    SemanticModelInfo built = SemanticModelInfo.builder().build();
    assertEquals("SemanticModelInfo", built.get__type());
    assertEquals(List.of(), built.getDatasets());
    // datasets(null) leaves the list null, so addDatasetsItem throws instead of creating a new
    // list.
    assertThrows(NullPointerException.class, () -> built.datasets(null).addDatasetsItem(new ModelDataset()));
    built.addRelationshipsItem(new SemanticModelRelationship().fromDataset("a").toDataset("b"));
    assertEquals(1, built.getRelationships().size());
  }

  @Test
  void equalityBuildersAndTextFollowTheValues() {
    SemanticModelInfo model = model();
    assertEquals(model, model.toBuilder().build());
    // Only the created time differs, 1 instead of 1700000000000, and that alone breaks equality.
    assertFalse(model.equals(model.toBuilder().created(new AuditStamp().time(1L).actor("urn:li:corpuser:ana")).build()));
    assertFalse(model.equals(model.toBuilder().build().name("other")));

    String text = model.toString();
    assertTrue(text.startsWith("class SemanticModelInfo {\n    name: tpch\n"), text);
    assertTrue(text.contains("    created: class AuditStamp {\n        time: 1700000000000\n"
        + "        actor: urn:li:corpuser:ana\n    }\n"), text);
    // Unlike the JSON, toString lists unset fields with the value null.
    assertTrue(text.contains("    lastModified: null\n"), text);
  }
}
