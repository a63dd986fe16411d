/*
 * Converts the system object between JSON and objects. parseField maps short keys to fields:
 * strings for the address parts and state, a long for "_id", a nested Location for "loc", and
 * arrays of partitions and services, each read by its own mapper. serialize writes the same keys
 * in a fixed order, skipping null references but always writing "_id". The top-level response
 * mapper calls this mapper, which in turn calls the location, partition and service mappers, and
 * the partition mapper calls the Device mapper.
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

public final class SystemStatusResponse$System$$JsonObjectMapper extends JsonMapper<SystemStatusResponse.System> {
  /**
   * The three nested mappers are looked up once at class load and reused for every parse and
   * serialize call.
   */
  private static final JsonMapper<SystemStatusResponse.Partition> COM_BRANETRA_VIVINTSDK_RESPONSE_SYSTEMSTATUSRESPONSE_PARTITION__JSONOBJECTMAPPER = LoganSquare.mapperFor(SystemStatusResponse.Partition.class);
  private static final JsonMapper<SystemStatusResponse.Service> COM_BRANETRA_VIVINTSDK_RESPONSE_SYSTEMSTATUSRESPONSE_SERVICE__JSONOBJECTMAPPER = LoganSquare.mapperFor(SystemStatusResponse.Service.class);
  private static final JsonMapper<SystemStatusResponse.Location> COM_BRANETRA_VIVINTSDK_RESPONSE_SYSTEMSTATUSRESPONSE_LOCATION__JSONOBJECTMAPPER = LoganSquare.mapperFor(SystemStatusResponse.Location.class);

  @Override
  public SystemStatusResponse.System parse(JsonParser jsonParser) throws IOException {
    SystemStatusResponse.System instance = new SystemStatusResponse.System();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // The loop runs until this object's closing brace; each nested value is consumed by its
    // field's own mapper before the loop asks for the next key.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SystemStatusResponse.System instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("add".equals(fieldName)) {
      instance.address = jsonParser.getValueAsString(null);
    } else if ("cit".equals(fieldName)) {
      instance.city = jsonParser.getValueAsString(null);
    } else if ("loc".equals(fieldName)) {
      // A non-object "loc" value makes the Location mapper return null, so geoLocation ends up
      // null.
      instance.geoLocation = COM_BRANETRA_VIVINTSDK_RESPONSE_SYSTEMSTATUSRESPONSE_LOCATION__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("_id".equals(fieldName)) {
      // "_id" is read as a long: a numeric string such as "12" gives 12, and a missing or
      // unreadable value gives 0.
      instance.panelId = jsonParser.getValueAsLong();
    } else if ("par".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<SystemStatusResponse.Partition> collection = new ArrayList<SystemStatusResponse.Partition>();
        // Each element read by the Partition mapper is added even when that mapper returns null
        // for a non-object element, so [{...}, null] gives a two-entry array whose second entry is
        // null.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection.add(COM_BRANETRA_VIVINTSDK_RESPONSE_SYSTEMSTATUSRESPONSE_PARTITION__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.partition = (SystemStatusResponse.Partition[]) collection.toArray(new SystemStatusResponse.Partition[collection.size()]);
      } else {
        // Any non-array value, including JSON null, sets partition to null, which getSystemCameras
        // and getUnregisteredDevices treat as having no partitions.
        instance.partition = null;
      }
    } else if ("srvs".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<SystemStatusResponse.Service> collection = new ArrayList<SystemStatusResponse.Service>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection.add(COM_BRANETRA_VIVINTSDK_RESPONSE_SYSTEMSTATUSRESPONSE_SERVICE__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.services = (SystemStatusResponse.Service[]) collection.toArray(new SystemStatusResponse.Service[collection.size()]);
      } else {
        instance.services = null;
      }
    } else if ("stat".equals(fieldName)) {
      instance.state = jsonParser.getValueAsString(null);
    } else if ("poc".equals(fieldName)) {
      instance.zip = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(SystemStatusResponse.System object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.address != null) {
      jsonGenerator.writeStringField("add", object.address);
    }
    if (object.city != null) {
      jsonGenerator.writeStringField("cit", object.city);
    }
    if (object.geoLocation != null) {
      jsonGenerator.writeFieldName("loc");
      COM_BRANETRA_VIVINTSDK_RESPONSE_SYSTEMSTATUSRESPONSE_LOCATION__JSONOBJECTMAPPER.serialize(object.geoLocation, jsonGenerator, true);
    }
    // Written with no null check because the field is a long; an unparsed system writes "_id": 0.
    jsonGenerator.writeNumberField("_id", object.panelId);
    SystemStatusResponse.Partition[] array = object.partition;
    if (array != null) {
      jsonGenerator.writeFieldName("par");
      jsonGenerator.writeStartArray();

      for (SystemStatusResponse.Partition element : array) {
        // Null partitions are skipped, so a parsed [{...}, null] is written back with one element.
        if (element != null) {
          COM_BRANETRA_VIVINTSDK_RESPONSE_SYSTEMSTATUSRESPONSE_PARTITION__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    SystemStatusResponse.Service[] array2 = object.services;
    if (array2 != null) {
      jsonGenerator.writeFieldName("srvs");
      jsonGenerator.writeStartArray();

      for (SystemStatusResponse.Service element : array2) {
        if (element != null) {
          COM_BRANETRA_VIVINTSDK_RESPONSE_SYSTEMSTATUSRESPONSE_SERVICE__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (object.state != null) {
      jsonGenerator.writeStringField("stat", object.state);
    }
    if (object.zip != null) {
      jsonGenerator.writeStringField("poc", object.zip);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
