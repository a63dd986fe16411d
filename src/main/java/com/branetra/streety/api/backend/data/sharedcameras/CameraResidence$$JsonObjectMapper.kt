/*
 * Maps CameraResidence to and from a JSON object that holds only residenceId, as a string. parse
 * needs the parser at or just before the object's start, and returns null for any other value.
 * Unknown keys are skipped, and a later duplicate residenceId overwrites an earlier one.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `CameraResidence$$JsonObjectMapper` : JsonMapper<CameraResidence>() {
  override fun parse(jsonParser: JsonParser): CameraResidence? {
    val instance = CameraResidence()
    if (jsonParser.currentToken == null) {
      jsonParser.nextToken()
    }
    if (jsonParser.currentToken != JsonToken.START_OBJECT) {
      jsonParser.skipChildren()
      return null
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      val fieldName = jsonParser.currentName
      jsonParser.nextToken()

      parseField(instance, fieldName, jsonParser)
      jsonParser.skipChildren()
    }
    return instance
  }

  override fun parseField(instance: CameraResidence, fieldName: String?, jsonParser: JsonParser) {
    if ("residenceId" == fieldName) {
      // getValueAsString gives the text of any scalar, so 7 becomes "7", and gives null for a JSON
      // null or a nested value.
      instance.residenceId = jsonParser.getValueAsString(null)
    }
  }

  override fun serialize(`object`: CameraResidence, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject()
    }
    if (`object`.residenceId != null) {
      jsonGenerator.writeStringField("residenceId", `object`.residenceId)
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject()
    }
  }
}
