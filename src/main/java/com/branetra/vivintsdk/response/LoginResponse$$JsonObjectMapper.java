/*
 * Converts the top-level login payload between JSON and LoginResponse through LoganSquare's
 * JsonMapper contract. parse walks the object key by key and hands each value to parseField, which
 * sets the matching property. For the nested u object it calls the User mapper. serialize writes
 * the same keys back and recurses into that mapper for the user.
 */
package com.branetra.vivintsdk.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LoginResponse$$JsonObjectMapper extends JsonMapper<LoginResponse> {
  /**
   * Resolved once when the class loads and reused for every u object, in both directions.
   */
  private static final JsonMapper<LoginResponse.User> COM_BRANETRA_VIVINTSDK_RESPONSE_LOGINRESPONSE_USER__JSONOBJECTMAPPER = LoganSquare.mapperFor(LoginResponse.User.class);

  public LoginResponse parse(JsonParser jsonParser) throws IOException {
    LoginResponse instance = new LoginResponse();
    // A fresh parser has no current token, so it is advanced once. A parser already on this
    // object's START_OBJECT, as in a nested call, is left in place.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object value, such as a JSON null, yields null rather than an empty LoginResponse.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // parseField ignores unknown keys, so this skips their object or array values. For scalars
      // and for nested objects already consumed, it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(LoginResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("keep_signed_in".equals(fieldName)) {
      instance.setKeepSignedIn(jsonParser.getValueAsBoolean());
    } else if ("is_read_only".equals(fieldName)) {
      instance.setReadOnly(jsonParser.getValueAsBoolean());
    } else if ("rs".equals(fieldName)) {
      instance.setRelayServer(jsonParser.getValueAsString(null));
    } else if ("u".equals(fieldName)) {
      instance.setUser(COM_BRANETRA_VIVINTSDK_RESPONSE_LOGINRESPONSE_USER__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  public void serialize(LoginResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The booleans are always written, so a missing key parses to false and comes back as false.
    // rs and u are left out when null.
    jsonGenerator.writeBooleanField("keep_signed_in", object.getKeepSignedIn());
    jsonGenerator.writeBooleanField("is_read_only", object.getReadOnly());
    if (object.getRelayServer() != null) {
      jsonGenerator.writeStringField("rs", object.getRelayServer());
    }
    if (object.getUser() != null) {
      jsonGenerator.writeFieldName("u");
      COM_BRANETRA_VIVINTSDK_RESPONSE_LOGINRESPONSE_USER__JSONOBJECTMAPPER.serialize(object.getUser(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
