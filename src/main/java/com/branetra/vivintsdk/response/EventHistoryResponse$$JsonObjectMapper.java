/*
 * Converts between JSON and EventHistoryResponse objects using the Jackson streaming parser and
 * generator, under the LoganSquare JsonMapper contract. parse walks one JSON object, hands each
 * field's value to parseField, and then skips whatever parseField left unread. The "his" array is
 * decoded element by element through the shared History mapper, and serialize writes it back under
 * the same key by delegating each element to that mapper.
 */
package com.branetra.vivintsdk.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class EventHistoryResponse$$JsonObjectMapper extends JsonMapper<EventHistoryResponse> {
  /**
   * Resolved once when the class loads and reused for every element of the "his" array, both when
   * reading and when writing.
   */
  private static final JsonMapper<EventHistoryResponse.History> COM_BRANETRA_VIVINTSDK_RESPONSE_EVENTHISTORYRESPONSE_HISTORY__JSONOBJECTMAPPER = LoganSquare.mapperFor(EventHistoryResponse.History.class);

  @Override
  public EventHistoryResponse parse(JsonParser jp) throws IOException {
    EventHistoryResponse instance = new EventHistoryResponse();
    // A fresh parser has no current token yet. Advancing once lets parse work on a new stream and
    // also when the caller has already positioned it on the object.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Anything but an object, such as a JSON null or a bare number, is skipped and yields null
    // rather than an empty response.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      // Moves from the field name onto its value, so parseField sees the value token.
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // If parseField ignored a field whose value is an object or array, this skips its contents
      // so the loop resumes at the next field name. After a value that was fully consumed, it has
      // no effect.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(EventHistoryResponse instance, String fieldName, JsonParser jp) throws IOException {
    if ("his".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        List<EventHistoryResponse.History> collection1 = new ArrayList<EventHistoryResponse.History>();
        // Each step lands on an element's first token, and the History mapper consumes up to that
        // element's END_OBJECT. An element that is not an object is added as null.
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(COM_BRANETRA_VIVINTSDK_RESPONSE_EVENTHISTORYRESPONSE_HISTORY__JSONOBJECTMAPPER.parse(jp));
        }
        // The array is sized to the elements read, so an empty JSON array gives a zero-length
        // array, not null.
        instance.history = collection1.toArray(new EventHistoryResponse.History[collection1.size()]);
      } else {
        instance.history = null;
      }
    }
  }

  @Override
  public void serialize(EventHistoryResponse object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    EventHistoryResponse.History[] value1 = object.history;
    // A null history omits the key entirely, so reading the output back leaves the field null
    // again.
    if (value1 != null) {
      jgen.writeFieldName("his");
      jgen.writeStartArray();
      for (EventHistoryResponse.History item1 : value1) {
        // Null elements are dropped, so the written array can be shorter than the field: three
        // entries with a null in the middle serialize as two objects.
        if (item1 != null) {
          COM_BRANETRA_VIVINTSDK_RESPONSE_EVENTHISTORYRESPONSE_HISTORY__JSONOBJECTMAPPER.serialize(item1, jgen, true);
        }
      }
      jgen.writeEndArray();
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
