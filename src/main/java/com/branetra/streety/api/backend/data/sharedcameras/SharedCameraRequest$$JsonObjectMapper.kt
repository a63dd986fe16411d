/*
 * Converts SharedCameraRequest to and from JSON, using the CameraResidence mapper for each entry
 * of the two residence lists. parse walks one object's keys and routes each value through
 * parseField. parseField matches the JSON key names, not the property names, so monkeyId fills
 * hardwareId and platformCameraId fills panelCameraId. serialize writes the keys in a fixed order
 * (addCameraResidences, cameraName, monkeyId, platformCameraId, removeCameraResidences) and omits
 * each null property.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `SharedCameraRequest$$JsonObjectMapper` : JsonMapper<SharedCameraRequest>() {
  companion object {
    private val COM_BRANETRA_STREETY_API_BACKEND_DATA_SHAREDCAMERAS_CAMERARESIDENCE__JSONOBJECTMAPPER = LoganSquare.mapperFor<CameraResidence>(CameraResidence::class.java)
  }

  override fun parse(jsonParser: JsonParser): SharedCameraRequest? {
    val instance = SharedCameraRequest()
    if (jsonParser.currentToken == null) {
      jsonParser.nextToken()
    }
    // A non-object value, such as null, makes the whole request null rather than an empty one.
    if (jsonParser.currentToken != JsonToken.START_OBJECT) {
      jsonParser.skipChildren()
      return null
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      val fieldName = jsonParser.currentName
      jsonParser.nextToken()

      parseField(instance, fieldName, jsonParser)
      // Passes over a nested value that parseField did not consume, such as the object under an
      // unknown key. After a fully read array or a scalar it has no effect.
      jsonParser.skipChildren()
    }
    return instance
  }

  override fun parseField(instance: SharedCameraRequest, fieldName: String?, jsonParser: JsonParser) {
    if ("addCameraResidences" == fieldName) {
      // Only an array is read; a JSON null or any other value clears the list, so [] gives an
      // empty list but null gives null.
      if (jsonParser.currentToken == JsonToken.START_ARRAY) {
        val collection2 = ArrayList<CameraResidence>()
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          val collection1 = COM_BRANETRA_STREETY_API_BACKEND_DATA_SHAREDCAMERAS_CAMERARESIDENCE__JSONOBJECTMAPPER.parse(jsonParser)
          collection2.add(collection1)
        }
        instance.addCameraResidence = collection2
      } else {
        instance.addCameraResidence = null
      }
    } else if ("cameraName" == fieldName) {
      instance.cameraName = jsonParser.getValueAsString(null)
    } else if ("monkeyId" == fieldName) {
      instance.hardwareId = jsonParser.getValueAsString(null)
    } else if ("platformCameraId" == fieldName) {
      // A JSON null stays null; otherwise Jackson's valueAsInt converts, so 12 or "12" give 12 and
      // text that is not a number gives 0.
      instance.panelCameraId = if (jsonParser.currentToken != JsonToken.VALUE_NULL) jsonParser.valueAsInt else null
    } else if ("removeCameraResidences" == fieldName) {
      if (jsonParser.currentToken == JsonToken.START_ARRAY) {
        val collection2 = ArrayList<CameraResidence>()
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          val collection1 = COM_BRANETRA_STREETY_API_BACKEND_DATA_SHAREDCAMERAS_CAMERARESIDENCE__JSONOBJECTMAPPER.parse(jsonParser)
          collection2.add(collection1)
        }
        instance.removeCameraResidence = collection2
      } else {
        instance.removeCameraResidence = null
      }
    }
  }

  override fun serialize(`object`: SharedCameraRequest, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject()
    }

    // An empty list still writes an empty array, so only a null list drops the key.
    if (`object`.addCameraResidence != null) {
      jsonGenerator.writeFieldName("addCameraResidences")
      jsonGenerator.writeStartArray()
      for (element in `object`.addCameraResidence!!) {
        if (element != null) {
          COM_BRANETRA_STREETY_API_BACKEND_DATA_SHAREDCAMERAS_CAMERARESIDENCE__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true)
        }
      }
      jsonGenerator.writeEndArray()
    }

    if (`object`.cameraName != null) {
      jsonGenerator.writeStringField("cameraName", `object`.cameraName)
    }

    if (`object`.hardwareId != null) {
      jsonGenerator.writeStringField("monkeyId", `object`.hardwareId)
    }

    if (`object`.panelCameraId != null) {
      jsonGenerator.writeNumberField("platformCameraId", `object`.panelCameraId!!)
    }

    if (`object`.removeCameraResidence != null) {
      jsonGenerator.writeFieldName("removeCameraResidences")
      jsonGenerator.writeStartArray()
      for (element in `object`.removeCameraResidence!!) {
        if (element != null) {
          COM_BRANETRA_STREETY_API_BACKEND_DATA_SHAREDCAMERAS_CAMERARESIDENCE__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true)
        }
      }
      jsonGenerator.writeEndArray()
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject()
    }
  }
}
