/*
 * Converts SMAddress to and from JSON for LoganSquare using Jackson streaming. parse moves to the
 * first token if needed and returns null for anything that is not an object. For each field it
 * then steps onto the value, hands it to parseField, and skips any nested children, so unknown
 * objects or arrays are passed over. Only host and port are read. serialize writes host only when
 * it is non-null but always writes port.
 */
package com.branetra.smsdk.api.data

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by its class name
class `SMAddress$$JsonObjectMapper` : JsonMapper<SMAddress>() {

  override fun parse(jsonParser: JsonParser): SMAddress? {
    val instance = SMAddress()
    if (jsonParser.currentToken == null) {
      jsonParser.nextToken()
    }
    if (jsonParser.currentToken != JsonToken.START_OBJECT) {
      jsonParser.skipChildren()
      return null
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      val fieldName: String? = jsonParser.currentName
      jsonParser.nextToken()

      parseField(instance, fieldName, jsonParser)
      jsonParser.skipChildren()
    }
    return instance
  }

  override fun parseField(instance: SMAddress, fieldName: String?, jsonParser: JsonParser) {
    if ("host" == fieldName) {
      instance.host = jsonParser.getValueAsString(null)
    } else if ("port" == fieldName) {
      instance.port = jsonParser.valueAsInt
    }
  }

  override
  fun serialize(SMAddress: SMAddress, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject()
    }
    if (SMAddress.host != null) {
      jsonGenerator.writeStringField("host", SMAddress.host)
    }
    jsonGenerator.writeNumberField("port", SMAddress.port)
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject()
    }
  }
}
