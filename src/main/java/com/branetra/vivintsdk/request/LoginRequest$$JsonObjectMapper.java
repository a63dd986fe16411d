/*
 * Reads and writes a LoginRequest as JSON through Jackson's streaming parser and generator. parse
 * walks one object token by token and hands each key and its value to parseField, which stores the
 * three known fields; serialize writes them back. Unknown keys are ignored and their nested
 * content skipped, so extra properties in the input do no harm.
 */
package com.branetra.vivintsdk.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LoginRequest$$JsonObjectMapper extends JsonMapper<LoginRequest> {
  @Override
  public LoginRequest parse(JsonParser jsonParser) throws IOException {
    LoginRequest instance = new LoginRequest();
    // A parser that has not been advanced has no current token yet, so step once onto the first
    // token before checking for an object.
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
      // If the value left the parser on an unread object or array, this skips to its end so the
      // loop resumes at the next key; on a scalar it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(LoginRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("password".equals(fieldName)) {
      instance.password = jsonParser.getValueAsString(null);
    } else if ("persist_session".equals(fieldName)) {
      // A missing key, or a value that is not a boolean, leaves persist_session false.
      instance.persist_session = jsonParser.getValueAsBoolean();
    } else if ("username".equals(fieldName)) {
      instance.username = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(LoginRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.password != null) {
      jsonGenerator.writeStringField("password", object.password);
    }
    // The primitive flag is written on every call, even when false, while the two strings are
    // omitted when null.
    jsonGenerator.writeBooleanField("persist_session", object.persist_session);
    if (object.username != null) {
      jsonGenerator.writeStringField("username", object.username);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
