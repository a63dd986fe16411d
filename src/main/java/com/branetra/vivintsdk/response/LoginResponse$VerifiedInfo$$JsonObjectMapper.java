/*
 * Maps a user's veri object, which carries only an email under key e, to
 * LoginResponse.VerifiedInfo and back. The User mapper calls parse for veri, and calls serialize
 * when getVerifiedInfo is non-null.
 */
package com.branetra.vivintsdk.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LoginResponse$VerifiedInfo$$JsonObjectMapper extends JsonMapper<LoginResponse.VerifiedInfo> {

  public LoginResponse.VerifiedInfo parse(JsonParser jsonParser) throws IOException {
    LoginResponse.VerifiedInfo instance = new LoginResponse.VerifiedInfo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A veri value that is not an object, such as null, yields null and leaves the user without
    // verified info.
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

  /**
   * Every key other than e is ignored here, and parse then skips its value.
   */
  public void parseField(LoginResponse.VerifiedInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("e".equals(fieldName)) {
      instance.setEmail(jsonParser.getValueAsString(null));
    }
  }

  public void serialize(LoginResponse.VerifiedInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // With a null email and writeStartAndEnd true, the output is an empty object {}.
    if (object.getEmail() != null) {
      jsonGenerator.writeStringField("e", object.getEmail());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
