/*
 * Reads and writes a single event-history entry as a JSON object with abbreviated keys, such as
 * "did" for the device id and "ts" for the timestamp. parse iterates the object's fields and
 * routes each value through parseField. parseField assigns the matching History field and passes
 * the nested "edat" object to the EventData mapper, while unknown keys are skipped. serialize
 * emits the same keys, leaving out null strings and a null event data but always writing the two
 * int fields.
 */
package com.branetra.vivintsdk.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class EventHistoryResponse$History$$JsonObjectMapper extends JsonMapper<EventHistoryResponse.History> {
  /**
   * Mapper for the nested "edat" object, looked up once and shared by parse and serialize.
   */
  private static final JsonMapper<EventHistoryResponse.History.EventData> COM_BRANETRA_VIVINTSDK_RESPONSE_EVENTHISTORYRESPONSE_HISTORY_EVENTDATA__JSONOBJECTMAPPER = LoganSquare.mapperFor(EventHistoryResponse.History.EventData.class);

  @Override
  public EventHistoryResponse.History parse(JsonParser jp) throws IOException {
    EventHistoryResponse.History instance = new EventHistoryResponse.History();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A non-object token, such as a null element in the "his" array, returns null here.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Skips the contents of unrecognised nested values so the next field name is found.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(EventHistoryResponse.History instance, String fieldName, JsonParser jp) throws IOException {
    if ("clu".equals(fieldName)) {
      // getValueAsString(null) yields null for a JSON null, an object or an array. Numbers and
      // booleans come back as their text.
      instance.clipName = jp.getValueAsString(null);
    } else if ("clpt".equals(fieldName)) {
      instance.clipTime = jp.getValueAsString(null);
    } else if ("did".equals(fieldName)) {
      // A JSON null, an object or a non-numeric string reads as 0, which cannot be told apart from
      // a real id of 0.
      instance.deviceId = jp.getValueAsInt();
    } else if ("dn".equals(fieldName)) {
      instance.deviceName = jp.getValueAsString(null);
    } else if ("edat".equals(fieldName)) {
      // A JSON null here leaves eventData null, because the nested mapper returns null for any
      // non-object.
      instance.eventData = COM_BRANETRA_VIVINTSDK_RESPONSE_EVENTHISTORYRESPONSE_HISTORY_EVENTDATA__JSONOBJECTMAPPER.parse(jp);
    } else if ("evt".equals(fieldName)) {
      // Same conversion as "did": values that cannot be read as a number become 0.
      instance.eventType = jp.getValueAsInt();
    } else if ("hdt".equals(fieldName)) {
      instance.hdt = jp.getValueAsString(null);
    } else if ("_id".equals(fieldName)) {
      instance.id = jp.getValueAsString(null);
    } else if ("me".equals(fieldName)) {
      instance.message = jp.getValueAsString(null);
    } else if ("thu".equals(fieldName)) {
      instance.thumbnailName = jp.getValueAsString(null);
    } else if ("ts".equals(fieldName)) {
      instance.timestamp = jp.getValueAsString(null);
    }
  }

  @Override
  public void serialize(EventHistoryResponse.History object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.clipName != null) {
      jgen.writeStringField("clu", object.clipName);
    }
    if (object.clipTime != null) {
      jgen.writeStringField("clpt", object.clipTime);
    }
    // Written unconditionally, so an entry parsed without "did" is written back with "did" set to
    // 0.
    jgen.writeNumberField("did", object.deviceId);
    if (object.deviceName != null) {
      jgen.writeStringField("dn", object.deviceName);
    }
    // The field name comes first; the nested mapper is then told to write its own braces.
    if (object.eventData != null) {
      jgen.writeFieldName("edat");
      COM_BRANETRA_VIVINTSDK_RESPONSE_EVENTHISTORYRESPONSE_HISTORY_EVENTDATA__JSONOBJECTMAPPER.serialize(object.eventData, jgen, true);
    }
    // Like "did", always present in output even if it was absent on input.
    jgen.writeNumberField("evt", object.eventType);
    if (object.hdt != null) {
      jgen.writeStringField("hdt", object.hdt);
    }
    if (object.id != null) {
      jgen.writeStringField("_id", object.id);
    }
    if (object.message != null) {
      jgen.writeStringField("me", object.message);
    }
    if (object.thumbnailName != null) {
      jgen.writeStringField("thu", object.thumbnailName);
    }
    if (object.timestamp != null) {
      jgen.writeStringField("ts", object.timestamp);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
