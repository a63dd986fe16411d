/*
 * Maps the JSON key userinfo_endpoint into AuthorizationEndpointResponse.endpoint and back,
 * ignoring every other key in the object.
 */
package com.branetra.vivintsdk.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AuthorizationEndpointResponse$$JsonObjectMapper extends JsonMapper<AuthorizationEndpointResponse> {
  @Override
  public AuthorizationEndpointResponse parse(JsonParser jsonParser) throws IOException {
    AuthorizationEndpointResponse instance = new AuthorizationEndpointResponse();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a key, moves to its value, stores it if recognised and skips it otherwise;
    // the loop stops at this object's closing brace.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AuthorizationEndpointResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("userinfo_endpoint".equals(fieldName)) {
      // getValueAsString(null) gives null for a JSON null or for an object or array value; the
      // skipChildren call in parse then passes over that value.
      instance.endpoint = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(AuthorizationEndpointResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null endpoint is left out entirely, so serializing an empty response produces {} when
    // writeStartAndEnd is true.
    if (object.endpoint != null) {
      jsonGenerator.writeStringField("userinfo_endpoint", object.endpoint);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
