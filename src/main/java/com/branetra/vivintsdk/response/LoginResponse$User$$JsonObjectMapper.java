/*
 * Maps the u object of the login payload to LoginResponse.User and back, and links the other
 * nested mappers. stg goes to the Settings mapper, veri to the VerifiedInfo mapper, and each
 * element of the system array to the System mapper. parse runs the same key loop as the other
 * mappers, and parseField chooses the action by key. serialize writes strings and nested objects
 * only when they are non-null, and always writes lexp.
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

public final class LoginResponse$User$$JsonObjectMapper extends JsonMapper<LoginResponse.User> {
  /**
   * The three nested mappers are resolved once at class load and shared by all parse and serialize
   * calls.
   */
  private static final JsonMapper<LoginResponse.Settings> COM_BRANETRA_VIVINTSDK_RESPONSE_LOGINRESPONSE_SETTINGS__JSONOBJECTMAPPER = LoganSquare.mapperFor(LoginResponse.Settings.class);
  private static final JsonMapper<LoginResponse.System> COM_BRANETRA_VIVINTSDK_RESPONSE_LOGINRESPONSE_SYSTEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(LoginResponse.System.class);
  private static final JsonMapper<LoginResponse.VerifiedInfo> COM_BRANETRA_VIVINTSDK_RESPONSE_LOGINRESPONSE_VERIFIEDINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(LoginResponse.VerifiedInfo.class);

  public LoginResponse.User parse(JsonParser jsonParser) throws IOException {
    LoginResponse.User instance = new LoginResponse.User();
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

  public void parseField(LoginResponse.User instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("e".equals(fieldName)) {
      // getValueAsString(null) returns null for a JSON null or an object or array value, so these
      // string properties then read back as null.
      instance.setEmail(jsonParser.getValueAsString(null));
    } else if ("fla".equals(fieldName)) {
      // fla is kept as text; getValueAsString turns a numeric value such as 3 into the string "3".
      instance.setFailedLoginAttempts(jsonParser.getValueAsString(null));
    } else if ("_id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("lexp".equals(fieldName)) {
      // A non-numeric lexp value sets 0, and a missing key leaves the default 0.
      instance.setLockoutExpireTime(jsonParser.getValueAsInt());
    } else if ("mbc".equals(fieldName)) {
      instance.setMessageBroadcastChannel(jsonParser.getValueAsString(null));
    } else if ("n".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("pngid".equals(fieldName)) {
      instance.setPingId(jsonParser.getValueAsString(null));
    } else if ("stg".equals(fieldName)) {
      // A non-object stg makes the Settings mapper return null, so settings becomes null.
      instance.setSettings(COM_BRANETRA_VIVINTSDK_RESPONSE_LOGINRESPONSE_SETTINGS__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("system".equals(fieldName)) {
      // systems stays a List, while each system's partitions become an array. A non-array system
      // value sets systems to null, which is why getSystems is marked @Nullable.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<LoginResponse.System> collection = new ArrayList<LoginResponse.System>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Non-object elements come back as null and are kept in the list at their position.
          LoginResponse.System item = COM_BRANETRA_VIVINTSDK_RESPONSE_LOGINRESPONSE_SYSTEM__JSONOBJECTMAPPER.parse(jsonParser);
          collection.add(item);
        }
        instance.setSystems(collection);
      } else {
        instance.setSystems(null);
      }
    } else if ("ts".equals(fieldName)) {
      instance.setTimestamp(jsonParser.getValueAsString(null));
    } else if ("veri".equals(fieldName)) {
      instance.setVerifiedInfo(COM_BRANETRA_VIVINTSDK_RESPONSE_LOGINRESPONSE_VERIFIEDINFO__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  public void serialize(LoginResponse.User object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getEmail() != null) {
      jsonGenerator.writeStringField("e", object.getEmail());
    }
    if (object.getFailedLoginAttempts() != null) {
      jsonGenerator.writeStringField("fla", object.getFailedLoginAttempts());
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("_id", object.getId());
    }
    // lexp is a primitive, so it is written even when never set, as 0.
    jsonGenerator.writeNumberField("lexp", object.getLockoutExpireTime());
    if (object.getMessageBroadcastChannel() != null) {
      jsonGenerator.writeStringField("mbc", object.getMessageBroadcastChannel());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("n", object.getName());
    }
    if (object.getPingId() != null) {
      jsonGenerator.writeStringField("pngid", object.getPingId());
    }
    if (object.getSettings() != null) {
      jsonGenerator.writeFieldName("stg");
      COM_BRANETRA_VIVINTSDK_RESPONSE_LOGINRESPONSE_SETTINGS__JSONOBJECTMAPPER.serialize(object.getSettings(), jsonGenerator, true);
    }
    List<LoginResponse.System> collection = object.getSystems();
    if (collection != null) {
      jsonGenerator.writeFieldName("system");
      jsonGenerator.writeStartArray();
      for (LoginResponse.System element : collection) {
        // Null entries, such as those kept by parseField for non-object elements, are skipped, so
        // the written array can be shorter than the list.
        if (element != null) {
          COM_BRANETRA_VIVINTSDK_RESPONSE_LOGINRESPONSE_SYSTEM__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getTimestamp() != null) {
      jsonGenerator.writeStringField("ts", object.getTimestamp());
    }
    if (object.getVerifiedInfo() != null) {
      jsonGenerator.writeFieldName("veri");
      COM_BRANETRA_VIVINTSDK_RESPONSE_LOGINRESPONSE_VERIFIEDINFO__JSONOBJECTMAPPER.serialize(object.getVerifiedInfo(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
