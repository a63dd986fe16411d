/*
 * Maps a partition object, whose only key is the number s, to LoginResponse.Partition and back.
 * The System mapper calls it once for each element of the par array.
 */
package com.branetra.vivintsdk.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LoginResponse$Partition$$JsonObjectMapper extends JsonMapper<LoginResponse.Partition> {

  public LoginResponse.Partition parse(JsonParser jsonParser) throws IOException {
    LoginResponse.Partition instance = new LoginResponse.Partition();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object element, such as 5 in [{"s":1},5], returns null here, and the System mapper
    // stores that as a null slot.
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

  public void parseField(LoginResponse.Partition instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("s".equals(fieldName)) {
      // getValueAsInt gives 0 for a value it cannot convert, such as a non-numeric string.
      instance.setStatus(jsonParser.getValueAsInt());
    }
  }

  public void serialize(LoginResponse.Partition object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // s is always written, so a partition that lacked s on input serializes as "s":0.
    jsonGenerator.writeNumberField("s", object.getStatus());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
