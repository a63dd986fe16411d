/*
 * Converts a partition object between JSON and objects. The "d" and "ureg" arrays become Device
 * arrays through the shared Device mapper, and "panid" becomes a long. parse reads each key of the
 * object and hands the value to parseField. serialize writes the two arrays only when they are set
 * but writes "panid" every time.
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

public final class SystemStatusResponse$Partition$$JsonObjectMapper extends JsonMapper<SystemStatusResponse.Partition> {
  /**
   * Looked up once through LoganSquare and used for both device arrays when reading and writing.
   */
  private static final JsonMapper<Device> COM_BRANETRA_VIVINTSDK_RESPONSE_DEVICE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Device.class);

  @Override
  public SystemStatusResponse.Partition parse(JsonParser jsonParser) throws IOException {
    SystemStatusResponse.Partition instance = new SystemStatusResponse.Partition();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, such as JSON null, gives a null partition; when the value is an array,
    // skipChildren first moves past it so the caller's parser stays in step.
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

  @Override
  public void parseField(SystemStatusResponse.Partition instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("d".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Device> collection = new ArrayList<Device>();
        // The Device mapper is entered with the parser already on each element's first token, and
        // the list is then copied into an array of exactly its size.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection.add(COM_BRANETRA_VIVINTSDK_RESPONSE_DEVICE__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.devices = (Device[]) collection.toArray(new Device[collection.size()]);
      } else {
        instance.devices = null;
      }
    } else if ("panid".equals(fieldName)) {
      // A missing key leaves the default 0, and a value that cannot be read as a number also gives
      // 0.
      instance.panelId = jsonParser.getValueAsLong();
    } else if ("ureg".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Device> collection = new ArrayList<Device>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection.add(COM_BRANETRA_VIVINTSDK_RESPONSE_DEVICE__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.unregisteredDevices = (Device[]) collection.toArray(new Device[collection.size()]);
      } else {
        instance.unregisteredDevices = null;
      }
    }
  }

  @Override
  public void serialize(SystemStatusResponse.Partition object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    Device[] array = object.devices;
    if (array != null) {
      jsonGenerator.writeFieldName("d");
      jsonGenerator.writeStartArray();

      for (Device element : array) {
        if (element != null) {
          COM_BRANETRA_VIVINTSDK_RESPONSE_DEVICE__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    // panelId is a primitive with no unset state, so "panid" is always written, as 0 when it was
    // never parsed.
    jsonGenerator.writeNumberField("panid", object.panelId);
    Device[] array2 = object.unregisteredDevices;
    if (array2 != null) {
      jsonGenerator.writeFieldName("ureg");
      jsonGenerator.writeStartArray();

      for (Device element : array2) {
        if (element != null) {
          COM_BRANETRA_VIVINTSDK_RESPONSE_DEVICE__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
