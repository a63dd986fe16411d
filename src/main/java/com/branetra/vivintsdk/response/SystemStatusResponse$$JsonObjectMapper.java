/*
 * Maps a status response between JSON and objects, and the only key it handles is "system". That
 * object is passed to the nested System mapper, which hands its own nested keys to further
 * mappers. parse walks the top-level object key by key and lets parseField fill each field, while
 * serialize writes the "system" key back only when it is set.
 */
package com.branetra.vivintsdk.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SystemStatusResponse$$JsonObjectMapper extends JsonMapper<SystemStatusResponse> {
  /**
   * Looked up once when the class loads and shared by parse and serialize.
   */
  private static final JsonMapper<SystemStatusResponse.System> COM_BRANETRA_VIVINTSDK_RESPONSE_SYSTEMSTATUSRESPONSE_SYSTEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(SystemStatusResponse.System.class);

  @Override
  public SystemStatusResponse parse(JsonParser jsonParser) throws IOException {
    SystemStatusResponse instance = new SystemStatusResponse();
    // A fresh parser has no current token yet, so it is advanced once onto the first token.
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
      // After a known nested value is parsed, the parser sits on that value's closing token and
      // this call does nothing. For an unknown key whose value is an object or array, it skips the
      // whole value so the loop resumes at the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SystemStatusResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("system".equals(fieldName)) {
      instance.system = COM_BRANETRA_VIVINTSDK_RESPONSE_SYSTEMSTATUSRESPONSE_SYSTEM__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(SystemStatusResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.system != null) {
      jsonGenerator.writeFieldName("system");
      COM_BRANETRA_VIVINTSDK_RESPONSE_SYSTEMSTATUSRESPONSE_SYSTEM__JSONOBJECTMAPPER.serialize(object.system, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
