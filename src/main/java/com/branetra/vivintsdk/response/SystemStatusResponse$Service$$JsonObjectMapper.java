/*
 * Converts a service object between JSON and objects through four string keys: "exid", "_id", "t"
 * and "uid". parse walks the object's keys and lets parseField copy each known string, and other
 * keys are skipped. serialize writes back only the strings that are not null, so a round trip
 * leaves out keys that were missing or JSON null.
 */
package com.branetra.vivintsdk.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SystemStatusResponse$Service$$JsonObjectMapper extends JsonMapper<SystemStatusResponse.Service> {
  @Override
  public SystemStatusResponse.Service parse(JsonParser jsonParser) throws IOException {
    SystemStatusResponse.Service instance = new SystemStatusResponse.Service();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // When the value is not an object, such as JSON null or a string, parse returns null, and the
    // System mapper stores that null inside its services array.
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
  public void parseField(SystemStatusResponse.Service instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("exid".equals(fieldName)) {
      // getValueAsString(null) turns JSON null, objects and arrays into null, and turns numbers or
      // booleans into their text; for example, 42 becomes "42".
      instance.externalId = jsonParser.getValueAsString(null);
    } else if ("_id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString(null);
    } else if ("t".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    } else if ("uid".equals(fieldName)) {
      instance.userId = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(SystemStatusResponse.Service object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.externalId != null) {
      jsonGenerator.writeStringField("exid", object.externalId);
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("_id", object.id);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("t", object.type);
    }
    if (object.userId != null) {
      jsonGenerator.writeStringField("uid", object.userId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
