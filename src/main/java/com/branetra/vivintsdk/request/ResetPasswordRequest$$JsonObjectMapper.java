/*
 * Converts a ResetPasswordRequest to and from a JSON object whose only recognised key is "e",
 * mapped to the email field. Parsing steps onto the first token, returns null if it is not an
 * object, then routes each key to parseField and skips whatever that leaves unread.
 */
package com.branetra.vivintsdk.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ResetPasswordRequest$$JsonObjectMapper extends JsonMapper<ResetPasswordRequest> {
  @Override
  public ResetPasswordRequest parse(JsonParser jsonParser) throws IOException {
    ResetPasswordRequest instance = new ResetPasswordRequest();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Input that is not an object, such as a bare null or an array, is consumed whole and yields
      // null rather than an empty instance.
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
  public void parseField(ResetPasswordRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("e".equals(fieldName)) {
      instance.email = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ResetPasswordRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null email writes no key, so the result is just {} when writeStartAndEnd is true.
    if (object.email != null) {
      jsonGenerator.writeStringField("e", object.email);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
