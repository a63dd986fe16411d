/*
 * Converts ArloClipResponse to and from JSON using Jackson's streaming parser and generator, under
 * LoganSquare's JsonMapper contract. parse walks the keys of one object and passes each value to
 * parseField, which matches the key against a fixed set of names and ignores unknown keys.
 * serialize writes the same keys back and omits null strings, the null number and a null owner.
 * The two timestamps go through a shared ZonedDateTimeConverter and the owner goes through the
 * Neighbor mapper, and both are held in the companion object.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.data.Neighbor
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter
import java.io.IOException

/**
 *   This is the object mapper for [com.branetra.streety.api.backend.data.incident.response.ArloClipResponse].
 */
class `ArloClipResponse$$JsonObjectMapper` : JsonMapper<ArloClipResponse>() {

  override fun parse(parser: JsonParser): ArloClipResponse? {
    val instance = ArloClipResponse()
    // A fresh parser has no current token yet, so step once before the START_OBJECT check.
    if (parser.getCurrentToken() == null) { parser.nextToken() }
    // Any non-object value, such as null, a string or an array, is skipped whole and gives null
    // rather than an empty instance.
    if (parser.getCurrentToken() !== JsonToken.START_OBJECT) { parser.skipChildren(); return null }
    while (parser.nextToken() !== JsonToken.END_OBJECT) {
      val fieldName = parser.getCurrentName()
      // Step from the field name onto its value so that parseField reads the value token.
      parser.nextToken()
      parseField(instance, fieldName, parser)
      // Skips a nested object or array that parseField did not consume, such as the value of an
      // unknown key, so the loop stays on field names. On a scalar it does nothing.
      parser.skipChildren()
    }
    return instance
  }

  override fun parseField(instance: ArloClipResponse?, fieldName: String?, parser: JsonParser) {
    when {
      "cameraId".equals(fieldName) -> {
        instance!!.cameraId = parser.getValueAsString(null)
      }
      "clipEventType".equals(fieldName) -> {
        // A JSON null keeps the property null instead of getValueAsInt's default of 0.
        instance!!.clipEventType = if (parser.getCurrentToken() === JsonToken.VALUE_NULL) null else parser.getValueAsInt()
      }
      "clipFileName".equals(fieldName) -> {
        instance!!.clipFileName = parser.getValueAsString(null)
      }
      "clipId".equals(fieldName) -> {
        instance!!.clipId = parser.getValueAsString(null)
      }
      "clipUrl".equals(fieldName) -> {
        instance!!.clipUrl = parser.getValueAsString(null)
      }
      "contentType".equals(fieldName) -> {
        instance!!.contentType = parser.getValueAsString(null)
      }
      "expiration".equals(fieldName) -> {
        instance!!.expiration = zonedDateTimeConverter.parse(parser)
      }
      "ownerNeighbor".equals(fieldName) -> {
        // The JSON key "ownerNeighbor" fills the owner property, and serialize writes that same
        // key.
        instance!!.owner = neighborMapper.parse(parser)
      }
      "startTime".equals(fieldName) -> {
        instance!!.startTime = zonedDateTimeConverter.parse(parser)
      }
      "thumbnailUrl".equals(fieldName) -> {
        instance!!.thumbnailUrl = parser.getValueAsString(null)
      }
    }
  }

  @Throws(IOException::class)
  override fun serialize(instance: ArloClipResponse?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject()
    }

    // instance must not be null, because a null instance throws NullPointerException here.
    if (instance!!.cameraId != null) {
      jsonGenerator.writeStringField("cameraId", instance.cameraId)
    }

    if (instance.clipEventType != null) {
      jsonGenerator.writeNumberField("clipEventType", instance.clipEventType!!)
    }

    if (instance.clipFileName != null) {
      jsonGenerator.writeStringField("clipFileName", instance.clipFileName)
    }

    if (instance.clipId != null) {
      jsonGenerator.writeStringField("clipId", instance.clipId)
    }

    if (instance.clipUrl != null) {
      jsonGenerator.writeStringField("clipUrl", instance.clipUrl)
    }

    if (instance.contentType != null) {
      jsonGenerator.writeStringField("contentType", instance.contentType)
    }

    // There is no null check here, so whether a null expiration is written is up to the converter,
    // which is given the key to write.
    zonedDateTimeConverter.serialize(instance.expiration, "expiration", true, jsonGenerator)

    if (instance.owner != null) {
      jsonGenerator.writeFieldName("ownerNeighbor")
      // Passing true makes the Neighbor mapper write its own braces after the key written above.
      neighborMapper.serialize(instance.owner, jsonGenerator, true)
    }

    zonedDateTimeConverter.serialize(instance.startTime, "startTime", true, jsonGenerator)

    if (instance.thumbnailUrl != null) {
      jsonGenerator.writeStringField("thumbnailUrl", instance.thumbnailUrl)
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject()
    }
  }

  companion object {
    protected val zonedDateTimeConverter = ZonedDateTimeConverter()


    private val neighborMapper = LoganSquare.mapperFor(Neighbor::class.java)

  }
}
