/*
 * Maps one element of a user's system array to LoginResponse.System and back, including its par
 * array of partitions. parseField matches each key and reads scalars directly. For par it collects
 * Partition objects through the Partition mapper into an array. serialize always writes the
 * scalars, writes the nickname when it is set, and writes the partitions when the array is
 * non-null.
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

public final class LoginResponse$System$$JsonObjectMapper extends JsonMapper<LoginResponse.System> {
  /**
   * Shared by parseField and serialize for every partition element.
   */
  private static final JsonMapper<LoginResponse.Partition> COM_BRANETRA_VIVINTSDK_RESPONSE_LOGINRESPONSE_PARTITION__JSONOBJECTMAPPER = LoganSquare.mapperFor(LoginResponse.Partition.class);

  public LoginResponse.System parse(JsonParser jsonParser) throws IOException {
    LoginResponse.System instance = new LoginResponse.System();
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

  public void parseField(LoginResponse.System instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("arid".equals(fieldName)) {
      instance.setARid(jsonParser.getValueAsInt());
    } else if ("ad".equals(fieldName)) {
      instance.setAdmin(jsonParser.getValueAsBoolean());
    } else if ("idb".equals(fieldName)) {
      instance.setDotBusiness(jsonParser.getValueAsBoolean());
    } else if ("panid".equals(fieldName)) {
      // panid is read as a long, unlike the int-valued arid and sol.
      instance.setPanelId(jsonParser.getValueAsLong());
    } else if ("par".equals(fieldName)) {
      // Only a JSON array fills partitions. A null or any other value for par sets them to null
      // instead of keeping an earlier value.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<LoginResponse.Partition> collection1 = new ArrayList<LoginResponse.Partition>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The loop stops at END_ARRAY, so [] gives a zero-length array, not null. Each element's
          // parse ends on that element's END_OBJECT, so the next nextToken lands on the following
          // element.
          LoginResponse.Partition item1 = COM_BRANETRA_VIVINTSDK_RESPONSE_LOGINRESPONSE_PARTITION__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        LoginResponse.Partition[] collection = (LoginResponse.Partition[]) collection1.toArray(new LoginResponse.Partition[collection1.size()]);
        instance.setPartitions(collection);
      } else {
        instance.setPartitions(null);
      }
    } else if ("sol".equals(fieldName)) {
      instance.setSolarServiceNumber(jsonParser.getValueAsInt());
    } else if ("sn".equals(fieldName)) {
      instance.setSystemNickname(jsonParser.getValueAsString(null));
    }
  }

  public void serialize(LoginResponse.System object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("arid", object.getARid());
    jsonGenerator.writeBooleanField("ad", object.getAdmin());
    jsonGenerator.writeBooleanField("idb", object.getDotBusiness());
    jsonGenerator.writeNumberField("panid", object.getPanelId());
    LoginResponse.Partition[] collection = object.getPartitions();
    if (collection != null) {
      jsonGenerator.writeFieldName("par");
      jsonGenerator.writeStartArray();
      for (LoginResponse.Partition element : collection) {
        // Null slots left by parsing are dropped here, so "par":[{"s":1},5] parses to two entries
        // but serializes as [{"s":1}].
        if (element != null) {
          COM_BRANETRA_VIVINTSDK_RESPONSE_LOGINRESPONSE_PARTITION__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // sol, arid, ad, idb and panid are primitives and are always written, with 0 or false when
    // never set.
    jsonGenerator.writeNumberField("sol", object.getSolarServiceNumber());
    if (object.getSystemNickname() != null) {
      jsonGenerator.writeStringField("sn", object.getSystemNickname());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
