/*
 * Converts a location object between JSON and objects using two keys: "coordinates", a list of
 * numbers, and "type", a string. parse reads the object's keys in order and sends each one to
 * parseField, and serialize writes only the fields that are set.
 */
package com.branetra.vivintsdk.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SystemStatusResponse$Location$$JsonObjectMapper extends JsonMapper<SystemStatusResponse.Location> {
  @Override
  public SystemStatusResponse.Location parse(JsonParser jsonParser) throws IOException {
    SystemStatusResponse.Location instance = new SystemStatusResponse.Location();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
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
  public void parseField(SystemStatusResponse.Location instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("coordinates".equals(fieldName)) {
      // Any non-array value, including JSON null or a single number, leaves coordinates null
      // rather than failing.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Double> collection = new ArrayList<Double>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null entry is kept as a null element so later entries keep their index; for
          // example, [null, 40.5] still gives 40.5 at index 1.
          collection.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsDouble());
        }
        instance.coordinates = collection;
      } else {
        instance.coordinates = null;
      }
    } else if ("type".equals(fieldName)) {
      // Gives null when the value is JSON null, an object or an array.
      instance.type = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(SystemStatusResponse.Location object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<Double> list = object.coordinates;
    if (list != null) {
      jsonGenerator.writeFieldName("coordinates");
      jsonGenerator.writeStartArray();

      for (Double element : list) {
        // Null elements are dropped, so [1.0, null, 2.0] is written as [1.0, 2.0] and the last
        // entry moves from index 2 to index 1.
        if (element != null) {
          jsonGenerator.writeNumber(element);
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
