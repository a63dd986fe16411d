/*
 * Reads and writes the nested Features object of a Device, whose only recognised key is
 * video_thumbnails. Device's mapper calls parse when it meets the "fea" key and calls serialize
 * with writeStartAndEnd set to true, so this class supplies the braces of that nested object.
 */
package com.branetra.vivintsdk.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Device$Features$$JsonObjectMapper extends JsonMapper<Device.Features> {
  @Override
  public Device.Features parse(JsonParser jsonParser) throws IOException {
    Device.Features instance = new Device.Features();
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
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Device.Features instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("video_thumbnails".equals(fieldName)) {
      // A missing key or a non-boolean value leaves videoThumbnails false.
      instance.videoThumbnails = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(Device.Features object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Written on every call because a primitive boolean cannot be null; an unset flag comes out as
    // false.
    jsonGenerator.writeBooleanField("video_thumbnails", object.videoThumbnails);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
