/*
 * Reads and writes the JSON form of ArloCamerasWrapper, handing the nested arloCameras object to
 * the ArloCameras mapper in both directions. parse walks the keys of one object and passes each to
 * parseField, then skips any value parseField left unread, so unknown keys with nested content are
 * passed over. serialize writes only non-null fields, so a null arloCameras and a missing key look
 * the same once written.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ArloCamerasWrapper$$JsonObjectMapper` : JsonMapper<ArloCamerasWrapper>() {
  companion object {
    /**
     * Looked up once and shared by every instance of this mapper.
     */
    private val COM_BRANETRA_STREETY_API_BACKEND_DATA_SHAREDCAMERAS_ARLOCAMERAS__JSONOBJECTMAPPER = LoganSquare.mapperFor<ArloCameras>(ArloCameras::class.java)
  }

  override fun parse(jsonParser: JsonParser): ArloCamerasWrapper? {
    val instance = ArloCamerasWrapper()
    if (jsonParser.currentToken == null) {
      jsonParser.nextToken()
    }
    // Anything but an object, such as a JSON null or an array, has its whole value skipped and
    // yields null.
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

  override fun parseField(instance: ArloCamerasWrapper, fieldName: String?, jsonParser: JsonParser) {
    if ("arloCameras" == fieldName) {
      instance.arloCameras = COM_BRANETRA_STREETY_API_BACKEND_DATA_SHAREDCAMERAS_ARLOCAMERAS__JSONOBJECTMAPPER.parse(jsonParser)
    }
  }

  override fun serialize(`object`: ArloCamerasWrapper, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject()
    }
    if (`object`.arloCameras != null) {
      jsonGenerator.writeFieldName("arloCameras")
      COM_BRANETRA_STREETY_API_BACKEND_DATA_SHAREDCAMERAS_ARLOCAMERAS__JSONOBJECTMAPPER.serialize(`object`.arloCameras!!, jsonGenerator, true)
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject()
    }
  }
}
