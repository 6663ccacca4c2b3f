/*
 * Builds one dataset of semantic-model records with the rest.li templates, then prints their raw
 * data, a path spec and a projection mask over them. It then builds the same dataset, plus a
 * second one, as the Jackson-bound model, writes that to JSON and parses it back. The two sides
 * share no objects, so the name and the URN text are copied across by hand.
 */
import com.linkedin.common.urn.Urn;
import com.linkedin.data.DataList;
import com.linkedin.data.DataMap;
import com.linkedin.metric.MetricExpression;
import com.linkedin.semanticmodel.Dimension;
import com.linkedin.semanticmodel.ModelDataset;
import com.linkedin.semanticmodel.ModelDatasetArray;
import com.linkedin.semanticmodel.SemanticField;
import com.linkedin.semanticmodel.SemanticFieldArray;
import com.linkedin.semanticmodel.SemanticFieldType;

import datahub.shaded.jackson.databind.ObjectMapper;

import io.zalverio.openapi.generated.SemanticModelInfo;

/** Builds a semantic model's dataset as rest.li records, then a SemanticModelInfo as JSON. */
public class SemanticModelExample {

  public static void main(String[] args) throws Exception {
    // Dimension offers only a DataMap constructor here, so isTime goes straight into the map; the
    // schema gives it a default of false.
    DataMap isTime = new DataMap();
    isTime.put("isTime", true);
    SemanticField orderDate = new SemanticField()
        .setName("order_date")
        .setType(SemanticFieldType.DIMENSION)
        .setExpression(expression("o_orderdate"))
        .setDimension(new Dimension(isTime));
    // A measure carries no dimension sub-record, since that field is optional in the schema.
    SemanticField revenue = new SemanticField()
        .setName("revenue")
        .setType(SemanticFieldType.MEASURE)
        .setExpression(expression("SUM(o_totalprice)"));
    ModelDataset orders = new ModelDataset()
        .setName("orders")
        .setSource(Urn.createFromString("urn:li:dataset:(urn:li:dataPlatform:snowflake,tpch.orders,PROD)"))
        .setFields(new SemanticFieldArray(orderDate, revenue));
    ModelDatasetArray datasets = new ModelDatasetArray(orders);

    System.out.println("records:   " + datasets.data());
    // Prints the path whose components are fields, $*, name: the name of every item in the fields
    // array.
    System.out.println("path spec: " + ModelDataset.fields().fields().items().name());
    // The mask keeps name and, inside fields, only each item's name, with start 0 and count 10,
    // the same map the record tests check.
    System.out.println("mask:      " + ModelDataset.createMask().withName()
        .withFields(f -> f.withItems(SemanticField.ProjectionMask::withName), 0, 10).getDataMap());

    SemanticModelInfo info = SemanticModelInfo.builder()
        .name("tpch")
        .description("Orders and customers")
        .build()
        .addDatasetsItem(new io.zalverio.openapi.generated.ModelDataset()
            .name(orders.getName()).source(orders.getSource().toString()))
        .addDatasetsItem(new io.zalverio.openapi.generated.ModelDataset()
            .name("customers").source("urn:li:dataset:(urn:li:dataPlatform:snowflake,tpch.customer,PROD)"));
    ObjectMapper mapper = new ObjectMapper();
    String json = mapper.writeValueAsString(info);
    System.out.println("json:      " + json);
    System.out.println("read back: " + mapper.readValue(json, SemanticModelInfo.class));
  }

  /**
   * Builds the MetricExpression map by hand: a dialects list with one entry, where the dialect is
   * stored as the enum symbol's name and the SQL as plain text.
   */
  private static MetricExpression expression(String sql) {
    DataMap dialect = new DataMap();
    dialect.put("dialect", "ANSI_SQL");
    dialect.put("expression", sql);
    DataList dialects = new DataList();
    dialects.add(dialect);
    DataMap expression = new DataMap();
    expression.put("dialects", dialects);
    return new MetricExpression(expression);
  }
}
