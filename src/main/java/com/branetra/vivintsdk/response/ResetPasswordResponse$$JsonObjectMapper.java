/*
 * Converts ResetPasswordResponse to and from a JSON object whose only recognised key is "s". parse
 * visits each field, lets parseField read "s" as a boolean and skips the rest. serialize always
 * writes "s", even when it is false.
 */
package com.branetra.vivintsdk.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ResetPasswordResponse$$JsonObjectMapper extends JsonMapper<ResetPasswordResponse> {
  @Override
  public ResetPasswordResponse parse(JsonParser jp) throws IOException {
    ResetPasswordResponse instance = new ResetPasswordResponse();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      // A non-object input gives the caller null, not a response with status false.
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ResetPasswordResponse instance, String fieldName, JsonParser jp) throws IOException {
    if ("s".equals(fieldName)) {
      // getValueAsBoolean gives true for JSON true, a non-zero integer or the string "true".
      // Anything else, including null, reads as false.
      instance.status = jp.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(ResetPasswordResponse object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    // A primitive boolean has no absent state, so input with no "s" is written back as false.
    jgen.writeBooleanField("s", object.status);
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
