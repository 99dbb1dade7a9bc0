/*
 * Converts Bus objects to and from JSON using Jackson's streaming parser and generator under
 * LoganSquare's JsonMapper contract. parse walks the fields of one JSON object and passes each key
 * and value to parseField, which routes the six known keys to Bus setters and ignores any other
 * key. serialize writes the same keys back, leaving out null strings but always writing id.
 */
package org.fendezo.mycity.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Bus$$JsonObjectMapper extends JsonMapper<Bus> {
  @Override
  public Bus parse(JsonParser jsonParser) throws IOException {
    Bus instance = new Bus();
    // If the parser has not been advanced yet, step to the first token so that the START_OBJECT
    // check sees real input.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, such as an array, scalar or null literal, is skipped as a
    // whole and yields null rather than a Bus.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a FIELD_NAME token, and the nextToken below moves onto its value.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past any nested object or array value that parseField did not consume, so the next
      // nextToken lands on the following key or END_OBJECT. It does nothing for scalars.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Bus instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bus_id".equals(fieldName)) {
      instance.setBusId(jsonParser.getValueAsString(null));
    } else if ("city_from".equals(fieldName)) {
      instance.setCityFrom(jsonParser.getValueAsString(null));
    } else if ("city_from_hi".equals(fieldName)) {
      instance.setCityFromHi(jsonParser.getValueAsString(null));
    } else if ("city_to".equals(fieldName)) {
      instance.setCityTo(jsonParser.getValueAsString(null));
    } else if ("city_to_hi".equals(fieldName)) {
      instance.setCityToHi(jsonParser.getValueAsString(null));
    } else if ("id".equals(fieldName)) {
      // getValueAsInt falls back to 0 when the value cannot be read as a number, for example
      // "abc".
      instance.setId(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(Bus object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getBusId() != null) {
      jsonGenerator.writeStringField("bus_id", object.getBusId());
    }
    if (object.getCityFrom() != null) {
      jsonGenerator.writeStringField("city_from", object.getCityFrom());
    }
    if (object.getCityFromHi() != null) {
      jsonGenerator.writeStringField("city_from_hi", object.getCityFromHi());
    }
    if (object.getCityTo() != null) {
      jsonGenerator.writeStringField("city_to", object.getCityTo());
    }
    if (object.getCityToHi() != null) {
      jsonGenerator.writeStringField("city_to_hi", object.getCityToHi());
    }
    // id is a primitive with no null case, so a Bus whose id was never set is written as "id":0.
    jsonGenerator.writeNumberField("id", object.getId());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
