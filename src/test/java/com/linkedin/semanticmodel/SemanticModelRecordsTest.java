/*
 * Exercises the semantic-model record templates end to end. It covers reading through getters and
 * through a second wrapper of the same map, GetMode and SetMode handling of required and optional
 * fields, getters that follow later edits to the map, and clone against copy. It also covers bad
 * stored values, arrays as typed lists over a shared DataList, path specs and projection masks
 * through arrays, and the parsed schemas. The two helpers build a fresh two-field dataset for each
 * test, so no state carries between tests.
 */
package com.linkedin.semanticmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.linkedin.common.urn.Urn;
import com.linkedin.data.DataList;
import com.linkedin.data.DataMap;
import com.linkedin.data.schema.RecordDataSchema;
import com.linkedin.data.template.GetMode;
import com.linkedin.data.template.RequiredFieldNotPresentException;
import com.linkedin.data.template.SetMode;
import com.linkedin.data.template.TemplateOutputCastException;
import com.linkedin.metric.AiContext;
import com.linkedin.metric.MetricExpression;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SemanticModelRecordsTest {

    /**
     * The id part holds further colons, and the URN is still accepted because the split stops at
     * four parts.
     */
    private static final String ORDERS = "urn:li:dataset:(urn:li:dataPlatform:hive,orders,PROD)";

    /**
     * Every field built here gets a dimension with isTime true and an aiContext with an empty
     * synonyms list, whatever its type. The empty expression map is enough because the tests only
     * check that the same map comes back.
     */
    private static SemanticField field(String name, SemanticFieldType type) {
        DataMap isTime = new DataMap();
        isTime.put("isTime", true);
        DataMap synonyms = new DataMap();
        synonyms.put("synonyms", new DataList());
        return new SemanticField().setName(name).setType(type).setExpression(new MetricExpression(new DataMap()))
            .setDimension(new Dimension(isTime)).setAiContext(new AiContext(synonyms));
    }

    /**
     * The order is fixed: day is at index 0 and revenue at index 1, and the tests index into the
     * list by those positions.
     */
    private static ModelDataset orders() throws URISyntaxException {
        return new ModelDataset().setName("orders").setSource(Urn.createFromString(ORDERS))
            .setFields(new SemanticFieldArray(field("day", SemanticFieldType.DIMENSION), field("revenue", SemanticFieldType.MEASURE)));
    }

    /**
     * The second template wraps the same map, so both must read the same values. The source is
     * stored as URN text, and assertSame proves the getters return views over the stored maps
     * rather than copies.
     */
    @Test
    void recordsReadBackThroughTheirGettersAndThroughTheSameMap() throws Exception {
        ModelDataset dataset = orders();
        ModelDataset wrapped = new ModelDataset(dataset.data());

        assertEquals(ORDERS, dataset.data().get("source"));
        for (ModelDataset read : List.of(dataset, wrapped)) {
            assertEquals("orders", read.getName());
            assertEquals(Urn.createFromString(ORDERS), read.getSource());
            SemanticField revenue = read.getFields().get(1);
            assertEquals("revenue", revenue.getName());
            assertEquals(SemanticFieldType.MEASURE, revenue.getType());
            assertSame(dataset.getFields().get(1).getExpression().data(), revenue.getExpression().data());
            assertEquals(true, revenue.getDimension().data().get("isTime"));
            assertTrue(revenue.getAiContext().data().containsKey("synonyms"));
        }
    }

    /**
     * With a missing value, the default strict get throws for required fields, while DEFAULT and
     * NULL return null. No field checked here has a default, so DEFAULT also gives null.
     */
    @Test
    void getModesAndSetModesFollowWhetherAFieldIsRequired() throws Exception {
        ModelDataset empty = new ModelDataset(new DataMap());
        SemanticField emptyField = new SemanticField(new DataMap());
        assertThrows(RequiredFieldNotPresentException.class, empty::getName);
        assertThrows(RequiredFieldNotPresentException.class, () -> empty.getSource(GetMode.STRICT));
        assertThrows(RequiredFieldNotPresentException.class, emptyField::getType);
        assertThrows(RequiredFieldNotPresentException.class, emptyField::getExpression);
        for (GetMode mode : new GetMode[] {GetMode.DEFAULT, GetMode.NULL}) {
            assertNull(empty.getName(mode));
            assertNull(empty.getSource(mode));
            assertNull(emptyField.getType(mode));
            assertNull(emptyField.getExpression(mode));
            assertNull(empty.getFields(mode));
        }

        ModelDataset dataset = orders();
        // A null with the default set mode throws a NullPointerException. REMOVE_OPTIONAL_IF_NULL
        // refuses a required field with an IllegalArgumentException but removes fields, which is
        // optional.
        assertThrows(NullPointerException.class, () -> dataset.setName(null));
        assertThrows(NullPointerException.class, () -> dataset.setSource(null, SetMode.DISALLOW_NULL));
        assertThrows(IllegalArgumentException.class, () -> dataset.setName(null, SetMode.REMOVE_OPTIONAL_IF_NULL));
        assertThrows(IllegalArgumentException.class, () -> dataset.setSource(null, SetMode.REMOVE_OPTIONAL_IF_NULL));
        dataset.setFields(null, SetMode.REMOVE_OPTIONAL_IF_NULL);
        assertFalse(dataset.hasFields());
        // IGNORE_NULL leaves the stored name as it was. REMOVE_IF_NULL then removes it even though
        // the field is required.
        dataset.setName(null, SetMode.IGNORE_NULL);
        assertEquals("orders", dataset.getName());
        dataset.setName(null, SetMode.REMOVE_IF_NULL);
        assertFalse(dataset.hasName());
        dataset.setName("sales", SetMode.IGNORE_NULL);
        assertEquals("sales", dataset.data().get("name"));

        SemanticField revenue = field("revenue", SemanticFieldType.MEASURE);
        // type is required, so only REMOVE_IF_NULL can remove it. Removing aiContext does not
        // touch the dimension that field() set.
        assertThrows(IllegalArgumentException.class, () -> revenue.setType(null, SetMode.REMOVE_OPTIONAL_IF_NULL));
        revenue.setAiContext(null, SetMode.REMOVE_OPTIONAL_IF_NULL).setType(null, SetMode.REMOVE_IF_NULL);
        assertFalse(revenue.hasAiContext());
        assertFalse(revenue.hasType());
        assertTrue(revenue.hasDimension());
    }

    /**
     * Getters read the map again on each call. A name put or removed through data() shows up at
     * the next get, and the stored symbol "FILTER" reads back as the enum.
     */
    @Test
    void cachesFollowTheMapAndCopiesStayApart() throws Exception {
        ModelDataset dataset = orders();
        assertEquals("orders", dataset.getName());
        dataset.data().put("name", "sales");
        assertEquals("sales", dataset.getName());
        dataset.data().remove("name");
        assertNull(dataset.getName(GetMode.NULL));
        SemanticField day = dataset.getFields().get(0);
        assertEquals(SemanticFieldType.DIMENSION, day.getType());
        day.data().put("type", "FILTER");
        assertEquals(SemanticFieldType.FILTER, day.getType());

        dataset.setName("orders");
        // The clone has its own top-level map, so renaming it and removing its source leave the
        // original intact.
        ModelDataset clone = dataset.clone();
        clone.setName("clone");
        clone.data().remove("source");
        assertEquals("orders", dataset.getName());
        assertEquals(ORDERS, dataset.getSource().toString());
        assertFalse(clone.hasSource());

        // The copy duplicates nested maps too, so renaming and removing its fields does not reach
        // the original's two fields.
        ModelDataset copy = dataset.copy();
        copy.getFields().get(0).setName("copied");
        copy.getFields().remove(1);
        assertEquals("day", dataset.getFields().get(0).getName());
        assertEquals(2, dataset.getFields().size());
        assertEquals(1, copy.getFields().size());
    }

    /**
     * Reuses one map and adds to it step by step, with each new ModelDataset wrapping that same
     * map. An unknown symbol reads as $UNKNOWN rather than failing.
     */
    @Test
    void storedValuesOfTheWrongFormReadAsUnknownOrFail() {
        DataMap data = new DataMap();
        data.put("type", "NEWER_KIND");
        assertEquals(SemanticFieldType.$UNKNOWN, new SemanticField(data).getType());

        data.put("name", "orders");
        // "dataset:orders" has only two colon-separated parts, 7 is not a string, and "day" is not
        // a list, so each read fails to convert.
        data.put("source", "dataset:orders");
        assertThrows(TemplateOutputCastException.class, () -> new ModelDataset(data).getSource());
        data.put("source", 7);
        assertThrows(TemplateOutputCastException.class, () -> new ModelDataset(data).getSource(GetMode.DEFAULT));
        data.put("fields", "day");
        assertThrows(TemplateOutputCastException.class, () -> new ModelDataset(data).getFields());
        assertThrows(URISyntaxException.class, () -> Urn.createFromString("urn:li:dataset"));
    }

    /**
     * The varargs and collection constructors give equal lists, and each one stores the dataset's
     * own map.
     */
    @Test
    void arraysAreTypedListsOverTheirDataList() throws Exception {
        ModelDataset orders = orders();
        ModelDataset sales = orders().setName("sales");
        ModelDatasetArray fromArgs = new ModelDatasetArray(orders, sales);
        ModelDatasetArray fromCollection = new ModelDatasetArray(List.of(orders, sales));

        assertEquals(fromArgs.data(), fromCollection.data());
        assertSame(orders.data(), fromArgs.data().get(0));
        // Each get builds a new wrapper, so two reads of one index are equal in content but are
        // not the same object.
        assertNotSame(fromArgs.get(1), fromArgs.get(1));
        assertEquals("sales", fromArgs.get(1).getName());
        // This wrapper shares fromArgs' DataList, so setting index 0 here also changes what
        // fromArgs reads there. The new element keeps sales' two fields.
        ModelDatasetArray wrapped = new ModelDatasetArray(fromArgs.data());
        wrapped.set(0, sales);
        assertEquals("sales", fromArgs.get(0).getName());
        assertEquals(2, fromArgs.get(0).getFields().size());

        // The list holds a string where a record map belongs, and it fails only when it is read.
        DataList notMaps = new DataList();
        notMaps.add("orders");
        assertThrows(TemplateOutputCastException.class, () -> new SemanticFieldArray(notMaps).get(0));
    }

    @Test
    void pathSpecsAndMasksNestThroughArrays() {
        // Each items() adds "$*", so an array at the root starts its path with the wildcard.
        assertEquals(List.of("fields", "$*", "name"), ModelDataset.fields().fields().items().name().getPathComponents());
        assertEquals(List.of("$*", "fields", "$*", "type"),
            new ModelDatasetArray.Fields().items().fields().items().type().getPathComponents());
        // A path spec with a range prints as a query string, and a null start is left out, leaving
        // only count.
        assertEquals("/fields?start=0&count=10", ModelDataset.fields().fields(0, 10).toString());
        assertEquals("/fields?count=10", ModelDataset.fields().fields(null, 10).toString());
        assertEquals(List.of("expression"), SemanticField.fields().expression().getPathComponents());

        DataMap mask = ModelDataset.createMask().withName()
            .withFields(f -> f.withItems(i -> i.withName()), 0, 10).getDataMap();
        // The range sits next to "$*" as $start and $count inside the fields entry.
        assertEquals(Map.of("name", 1, "fields", Map.of("$*", Map.of("name", 1), "$start", 0, "$count", 10)), mask);
        assertEquals(Map.of("fields", Map.of("$count", 5)), ModelDataset.createMask().withFields(null, 5).getDataMap());
        // The second withFields builds on the first nested mask, so name and type end up together
        // under "$*".
        assertEquals(Map.of("fields", Map.of("$*", Map.of("name", 1, "type", 1))), ModelDataset.createMask()
            .withFields(f -> f.withItems(i -> i.withName())).withFields(f -> f.withItems(i -> i.withType())).getDataMap());
        // withExpression() replaces the nested form with 1. An identity function on dimension
        // leaves an empty nested map.
        assertEquals(Map.of("expression", 1, "dimension", Map.of()), SemanticField.createMask()
            .withExpression(e -> e).withExpression().withDimension(d -> d).getDataMap());
    }

    /**
     * Reads field names, optionality, type names and the isTime default back from the schemas
     * parsed from each class's text, including those reached through the array schemas.
     */
    @Test
    void schemasAreParsedFromEachClassText() {
        RecordDataSchema dataset = ModelDataset.dataSchema();
        RecordDataSchema field = SemanticField.dataSchema();
        for (String name : List.of("name", "source", "fields")) {
            assertEquals(name, dataset.getField(name).getName());
        }
        for (String name : List.of("name", "type", "expression", "dimension", "aiContext")) {
            assertEquals(name, field.getField(name).getName());
        }
        assertNull(dataset.getField("type"));
        assertNull(field.getField("isTime"));

        assertEquals("com.linkedin.semanticmodel.ModelDataset", dataset.getName());
        // The source field's schema type is the URN typeref, which Urn's registered coercer maps
        // to and from text.
        assertEquals("com.linkedin.common.Urn", dataset.getField("source").getType().getName());
        assertFalse(dataset.getField("source").getOptional());
        assertTrue(dataset.getField("fields").getOptional());
        assertEquals("com.linkedin.metric.MetricExpression", field.getField("expression").getType().getName());
        RecordDataSchema dimension = (RecordDataSchema) field.getField("dimension").getType();
        assertEquals("com.linkedin.semanticmodel.Dimension", dimension.getName());
        assertEquals(false, dimension.getField("isTime").getDefault());
        assertEquals("com.linkedin.semanticmodel.SemanticField", SemanticFieldArray.dataSchema().getItems().getName());
        assertEquals("com.linkedin.semanticmodel.ModelDataset", ModelDatasetArray.dataSchema().getItems().getName());
    }
}
