/*
 * LoganSquare uses this mapper to read and write Trains. parse walks one JSON object token by
 * token and passes each key, with the parser sitting on that key's value, to parseField, which
 * sets the field that key names. serialize writes each field that is not null under the same key.
 * The mapper keeps no state of its own, so one instance can serve every call.
 */
package org.fendezo.mycity.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps Trains to and from a JSON object, with the keys of the Trains annotations. Unknown keys are
 * ignored.
 */
public final class Trains$$JsonObjectMapper extends JsonMapper<Trains> {
  @Override
  public Trains parse(JsonParser jsonParser) throws IOException {
    Trains instance = new Trains();
    // A parser that has not been advanced yet has no current token, so it is moved to the first
    // one before the object check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a field name, and the nextToken below moves onto that field's value.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If the value was an object or array, this skips to its end so the next pass lands on the
      // next key. For a scalar it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Trains instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("day".equals(fieldName)) {
      // getValueAsString(null) turns a scalar into text, so the number 12951 becomes "12951". JSON
      // null, an object or an array give null.
      instance.setDay(jsonParser.getValueAsString(null));
    } else if ("from".equals(fieldName)) {
      // The "from" key goes through the underscored accessors set_from and get_from.
      instance.set_from(jsonParser.getValueAsString(null));
    } else if ("time".equals(fieldName)) {
      instance.setTime(jsonParser.getValueAsString(null));
    } else if ("train_name".equals(fieldName)) {
      instance.setTrainName(jsonParser.getValueAsString(null));
    } else if ("train_name_hi".equals(fieldName)) {
      instance.setTrainNameHI(jsonParser.getValueAsString(null));
    } else if ("train_number".equals(fieldName)) {
      instance.setTrainNumber(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(Trains object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When writeStartAndEnd is false, only the fields are written, so a caller can place them
    // inside an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null field is left out rather than written as JSON null. Reading the output back leaves
    // that field null either way.
    if (object.getDay() != null) {
      jsonGenerator.writeStringField("day", object.getDay());
    }
    if (object.get_from() != null) {
      jsonGenerator.writeStringField("from", object.get_from());
    }
    if (object.getTime() != null) {
      jsonGenerator.writeStringField("time", object.getTime());
    }
    if (object.getTrainName() != null) {
      jsonGenerator.writeStringField("train_name", object.getTrainName());
    }
    if (object.getTrainNameHI() != null) {
      jsonGenerator.writeStringField("train_name_hi", object.getTrainNameHI());
    }
    if (object.getTrainNumber() != null) {
      jsonGenerator.writeStringField("train_number", object.getTrainNumber());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
