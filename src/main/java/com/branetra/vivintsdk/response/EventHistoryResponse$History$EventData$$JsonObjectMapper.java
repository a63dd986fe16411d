/*
 * Maps the nested event-data object of a history entry; only the "camera_name" key is read or
 * written. parse steps through the object's fields, lets parseField pick up that one string, and
 * skips every other value along with its children. serialize writes the key only when cameraName
 * is non-null, and wraps it in braces only when asked to.
 */
package com.branetra.vivintsdk.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class EventHistoryResponse$History$EventData$$JsonObjectMapper extends JsonMapper<EventHistoryResponse.History.EventData> {
  @Override
  public EventHistoryResponse.History.EventData parse(JsonParser jp) throws IOException {
    EventHistoryResponse.History.EventData instance = new EventHistoryResponse.History.EventData();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Returning null for non-objects is how a JSON null under "edat" ends up as a null eventData.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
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
  public void parseField(EventHistoryResponse.History.EventData instance, String fieldName, JsonParser jp) throws IOException {
    if ("camera_name".equals(fieldName)) {
      // A JSON null or a nested structure under this key reads as null.
      instance.cameraName = jp.getValueAsString(null);
    }
  }

  @Override
  public void serialize(EventHistoryResponse.History.EventData object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.cameraName != null) {
      jgen.writeStringField("camera_name", object.cameraName);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
