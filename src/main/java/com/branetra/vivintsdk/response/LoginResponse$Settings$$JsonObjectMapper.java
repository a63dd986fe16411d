/*
 * Maps a user's stg object, which holds eight boolean flags under short keys, to
 * LoginResponse.Settings and back. parse reads each key through parseField and leaves the flags
 * for absent keys at their false default. serialize always writes all eight, so a partial input
 * comes back with every key present.
 */
package com.branetra.vivintsdk.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LoginResponse$Settings$$JsonObjectMapper extends JsonMapper<LoginResponse.Settings> {

  public LoginResponse.Settings parse(JsonParser jsonParser) throws IOException {
    LoginResponse.Settings instance = new LoginResponse.Settings();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Returns null for a non-object stg, so User.getSettings can be null even when the key was
    // present.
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

  public void parseField(LoginResponse.Settings instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("uonratt".equals(fieldName)) {
      // getValueAsBoolean treats true, a nonzero integer or the string "true" as true. Anything
      // else, including null, gives false.
      instance.setAddToolTip(jsonParser.getValueAsBoolean());
    } else if ("uondbdtt".equals(fieldName)) {
      instance.setDoorsToolTip(jsonParser.getValueAsBoolean());
    } else if ("uonrni".equals(fieldName)) {
      instance.setNewIndicator(jsonParser.getValueAsBoolean());
    } else if ("uonrt".equals(fieldName)) {
      instance.setOverview(jsonParser.getValueAsBoolean());
    } else if ("uondbpdtt".equals(fieldName)) {
      instance.setPullDownToolTip(jsonParser.getValueAsBoolean());
    } else if ("uondbstt".equals(fieldName)) {
      instance.setSpeakToolTip(jsonParser.getValueAsBoolean());
    } else if ("uondbswtt".equals(fieldName)) {
      instance.setSwipTooltip(jsonParser.getValueAsBoolean());
    } else if ("uodstda".equals(fieldName)) {
      instance.setSwipeToDeleteAffordance(jsonParser.getValueAsBoolean());
    }
  }

  public void serialize(LoginResponse.Settings object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The keys are written in a fixed order that differs from the field order in Settings.
    // parseField matches keys by name, so the order has no effect on reading.
    jsonGenerator.writeBooleanField("uonratt", object.getAddToolTip());
    jsonGenerator.writeBooleanField("uondbdtt", object.getDoorsToolTip());
    jsonGenerator.writeBooleanField("uonrni", object.getNewIndicator());
    jsonGenerator.writeBooleanField("uonrt", object.getOverview());
    jsonGenerator.writeBooleanField("uondbpdtt", object.getPullDownToolTip());
    jsonGenerator.writeBooleanField("uondbstt", object.getSpeakToolTip());
    jsonGenerator.writeBooleanField("uondbswtt", object.getSwipTooltip());
    jsonGenerator.writeBooleanField("uodstda", object.getSwipeToDeleteAffordance());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
