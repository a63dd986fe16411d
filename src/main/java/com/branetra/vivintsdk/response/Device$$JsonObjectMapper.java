/*
 * Converts Device objects to and from JSON using Jackson's streaming API. parse checks for an
 * opening object, then feeds each key and its value to parseField. That method matches the key
 * against the short JSON names and stores strings, ints, booleans, string arrays or a nested
 * Features object. serialize writes the same keys in a fixed order. Features in both directions go
 * through one shared mapper held in a static field.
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

public final class Device$$JsonObjectMapper extends JsonMapper<Device> {
  /**
   * Looked up from LoganSquare once when this class loads and reused for every Device, in both
   * parse and serialize.
   */
  private static final JsonMapper<Device.Features> COM_BRANETRA_VIVINTSDK_RESPONSE_DEVICE_FEATURES__JSONOBJECTMAPPER = LoganSquare.mapperFor(Device.Features.class);

  @Override
  public Device parse(JsonParser jsonParser) throws IOException {
    Device instance = new Device();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a literal null, is skipped and the method returns
    // null, so callers must expect a null Device.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Unrecognised keys whose values are objects or arrays are skipped here; after a recognised
      // array the parser already sits on END_ARRAY, so this call does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Device instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("act".equals(fieldName)) {
      instance.actualType = jsonParser.getValueAsString(null);
    } else if ("capa".equals(fieldName)) {
      instance.cameraAudioPath = jsonParser.getValueAsString(null);
    } else if ("ceu".equals(fieldName)) {
      // An array value is copied element by element: ["a","b"] gives a two-element String[] and []
      // gives an empty one. Any value that is not an array, including null, sets the field to
      // null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> list = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null element is kept as a null entry in the list.
          String value = jsonParser.getValueAsString(null);
          list.add(value);
        }
        instance.cameraExternalUrl = list.toArray(new String[list.size()]);
      } else {
        instance.cameraExternalUrl = null;
      }
    } else if ("ceus".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> list = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String value = jsonParser.getValueAsString(null);
          list.add(value);
        }
        instance.cameraExternalUrlStandard = list.toArray(new String[list.size()]);
      } else {
        instance.cameraExternalUrlStandard = null;
      }
    } else if ("cius".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> list = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String value = jsonParser.getValueAsString(null);
          list.add(value);
        }
        instance.cameraInternalUrlStandard = list.toArray(new String[list.size()]);
      } else {
        instance.cameraInternalUrlStandard = null;
      }
    } else if ("cou".equals(fieldName)) {
      instance.cameraOriginUrl = jsonParser.getValueAsString(null);
    } else if ("cous".equals(fieldName)) {
      instance.cameraOriginUrlStandard = jsonParser.getValueAsString(null);
    } else if ("cspa".equals(fieldName)) {
      instance.cameraStreamPath = jsonParser.getValueAsString(null);
    } else if ("cspas".equals(fieldName)) {
      instance.cameraStreamPathSD = jsonParser.getValueAsString(null);
    } else if ("cspo".equals(fieldName)) {
      // getValueAsInt returns 0 when the value cannot be read as a number, so a port of 0 may mean
      // the key held null or text.
      instance.cameraStreamPort = jsonParser.getValueAsInt();
    } else if ("ccom".equals(fieldName)) {
      instance.captureClipOnMotion = jsonParser.getValueAsBoolean();
    } else if ("fea".equals(fieldName)) {
      // The nested mapper runs its own object loop and stops on the Features object's END_OBJECT;
      // a value that is not an object makes it return null, leaving features null.
      instance.features = COM_BRANETRA_VIVINTSDK_RESPONSE_DEVICE_FEATURES__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("_id".equals(fieldName)) {
      // Same int conversion as the port: a non-numeric _id becomes 0, which then decides where the
      // Device falls in compareTo ordering.
      instance.id = jsonParser.getValueAsInt();
    } else if ("n".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("ol".equals(fieldName)) {
      instance.online = jsonParser.getValueAsBoolean();
    } else if ("t".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Device object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.actualType != null) {
      jsonGenerator.writeStringField("act", object.actualType);
    }
    if (object.cameraAudioPath != null) {
      jsonGenerator.writeStringField("capa", object.cameraAudioPath);
    }
    // A null array writes no key at all, whereas an empty array writes "ceu": [].
    String[] lcameraExternalUrl = object.cameraExternalUrl;
    if (lcameraExternalUrl != null) {
      jsonGenerator.writeFieldName("ceu");
      jsonGenerator.writeStartArray();
      // Null entries are skipped, so an array read as ["a", null] is written back as ["a"] and
      // loses one element.
      for (String _item : lcameraExternalUrl) {
        if (_item != null) {
          jsonGenerator.writeString(_item);
        }
      }
      jsonGenerator.writeEndArray();
    }

    String[] lcameraExternalUrlStandard = object.cameraExternalUrlStandard;
    if (lcameraExternalUrlStandard != null) {
      jsonGenerator.writeFieldName("ceus");
      jsonGenerator.writeStartArray();
      for (String _item : lcameraExternalUrlStandard) {
        if (_item != null) {
          jsonGenerator.writeString(_item);
        }
      }
      jsonGenerator.writeEndArray();
    }

    String[] lcameraInternalUrlStandard = object.cameraInternalUrlStandard;
    if (lcameraInternalUrlStandard != null) {
      jsonGenerator.writeFieldName("cius");
      jsonGenerator.writeStartArray();
      for (String _item : lcameraInternalUrlStandard) {
        if (_item != null) {
          jsonGenerator.writeString(_item);
        }
      }
      jsonGenerator.writeEndArray();
    }

    if (object.cameraOriginUrl != null) {
      jsonGenerator.writeStringField("cou", object.cameraOriginUrl);
    }
    if (object.cameraOriginUrlStandard != null) {
      jsonGenerator.writeStringField("cous", object.cameraOriginUrlStandard);
    }
    if (object.cameraStreamPath != null) {
      jsonGenerator.writeStringField("cspa", object.cameraStreamPath);
    }
    if (object.cameraStreamPathSD != null) {
      jsonGenerator.writeStringField("cspas", object.cameraStreamPathSD);
    }
    // Primitive fields cannot be null, so cspo, ccom, _id and ol are written on every call, as 0
    // or false when unset.
    jsonGenerator.writeNumberField("cspo", object.cameraStreamPort);
    jsonGenerator.writeBooleanField("ccom", object.captureClipOnMotion);
    if (object.features != null) {
      // The key is written here and the nested mapper adds its own braces, producing "fea":
      // {"video_thumbnails": ...}.
      jsonGenerator.writeFieldName("fea");
      COM_BRANETRA_VIVINTSDK_RESPONSE_DEVICE_FEATURES__JSONOBJECTMAPPER.serialize(object.features, jsonGenerator, true);
    }

    jsonGenerator.writeNumberField("_id", object.id);
    if (object.name != null) {
      jsonGenerator.writeStringField("n", object.name);
    }
    jsonGenerator.writeBooleanField("ol", object.online);
    if (object.type != null) {
      jsonGenerator.writeStringField("t", object.type);
    }
    // When writeStartAndEnd is false the caller owns the braces, so these keys can go into an
    // object opened elsewhere.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
