/*
 * Converts TrainData to and from JSON with the same parse loop as the other LoganSquare mappers:
 * parse steps through one object's keys, and parseField sends each recognised key to a setter.
 * Only five properties round-trip: actarr_date, has_arrived, has_departed, latemin and
 * scharr_date. The other TrainData fields are neither set by parse nor written by serialize, and
 * unknown keys are skipped.
 */
package org.fendezo.mycity.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class TrainData$$JsonObjectMapper extends JsonMapper<TrainData> {
  @Override
  public TrainData parse(JsonParser jsonParser) throws IOException {
    TrainData instance = new TrainData();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value is skipped entirely and the method returns null instead of an empty
    // TrainData.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(TrainData instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("actarr_date".equals(fieldName)) {
      instance.setActarrDate(jsonParser.getValueAsString(null));
    } else if ("has_arrived".equals(fieldName)) {
      // getValueAsBoolean falls back to false for values it cannot read as a boolean.
      instance.setHasArrived(jsonParser.getValueAsBoolean());
    } else if ("has_departed".equals(fieldName)) {
      instance.setHasDeparted(jsonParser.getValueAsBoolean());
    } else if ("latemin".equals(fieldName)) {
      instance.setLatemin(jsonParser.getValueAsInt());
    } else if ("scharr_date".equals(fieldName)) {
      instance.setScharrDate(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(TrainData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getActarrDate() != null) {
      jsonGenerator.writeStringField("actarr_date", object.getActarrDate());
    }
    // The two flags and latemin are primitives and are always written, so an untouched TrainData
    // emits false, false and 0. The two date strings are written only when non-null.
    jsonGenerator.writeBooleanField("has_arrived", object.isHasArrived());
    jsonGenerator.writeBooleanField("has_departed", object.isHasDeparted());
    jsonGenerator.writeNumberField("latemin", object.getLatemin());
    if (object.getScharrDate() != null) {
      jsonGenerator.writeStringField("scharr_date", object.getScharrDate());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
