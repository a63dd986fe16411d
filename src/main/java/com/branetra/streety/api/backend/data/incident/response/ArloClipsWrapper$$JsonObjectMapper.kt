/*
 * Reads and writes ArloClipsWrapper, whose only content is the arloClips array. parse uses the
 * same object walk as the clip mapper. parseField builds the list by calling the ArloClipResponse
 * mapper once per array element, and serialize writes the array back through that same mapper.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

/**
 *   This is the object mapper for [com.branetra.streety.api.backend.data.incident.response.ArloClipsWrapper].
 */
class `ArloClipsWrapper$$JsonObjectMapper` : JsonMapper<ArloClipsWrapper>() {

  override fun parse(parser: JsonParser): ArloClipsWrapper? {
    val instance = ArloClipsWrapper()
    if (parser.getCurrentToken() == null) {
      parser.nextToken()
    }
    if (parser.getCurrentToken() !== JsonToken.START_OBJECT) {
      parser.skipChildren()
      return null
    }
    while (parser.nextToken() !== JsonToken.END_OBJECT) {
      val fieldName = parser.getCurrentName()
      parser.nextToken()
      parseField(instance, fieldName, parser)
      parser.skipChildren()
    }
    return instance
  }

  override fun parseField(instance: ArloClipsWrapper?, fieldName: String?, parser: JsonParser) {
    when {
      "arloClips".equals(fieldName) -> {
        // Any non-array value for arloClips, including JSON null or an object, sets the list to
        // null rather than to an empty list.
        if (parser.getCurrentToken() === JsonToken.START_ARRAY) {
          val collection = ArrayList<ArloClipResponse>()
          // After nextToken each element sits on its own START_OBJECT, which the clip mapper's
          // parse accepts as an already-set current token.
          while (parser.nextToken() !== JsonToken.END_ARRAY) {
            val item = arloClipResponseMapper.parse(parser)

            collection.add(item)
          }
          instance!!.arloClips = collection
        } else {
          instance!!.arloClips = null
        }
      }
    }
  }

  @Throws(IOException::class)
  override fun serialize(instance: ArloClipsWrapper?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject()
    }

    val lList = instance!!.arloClips
    if (lList != null) {
      jsonGenerator.writeFieldName("arloClips")
      jsonGenerator.writeStartArray()

      for (lElement in lList) {
        // Null elements are left out, so the written array can be shorter than the list.
        if (lElement != null) {
          arloClipResponseMapper.serialize(lElement, jsonGenerator, true)
        }
      }

      jsonGenerator.writeEndArray()
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject()
    }
  }

  companion object {
    /**
     * Looked up once from LoganSquare and shared by parse and serialize.
     */
    private val arloClipResponseMapper = LoganSquare.mapperFor(ArloClipResponse::class.java)
  }
}
