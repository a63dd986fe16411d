/*
 * Reads and writes a MediaAttachment as a JSON object with Jackson's streaming parser and
 * generator. parse walks the object key by key and hands each value to parseField, which sets the
 * matching property and ignores unknown keys. serialize writes only the properties that are not
 * null, and isRoot false lets another mapper add these fields to an object it has already opened.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `MediaAttachment$$JsonObjectMapper` : JsonMapper<MediaAttachment>() {
	override fun parse(jsonParser: JsonParser): MediaAttachment? {
		val instance = MediaAttachment()
		// A fresh parser has no current token yet, while a nested call arrives already on the
		// value, so the parser only advances when needed.
		if (jsonParser.currentToken == null) {
			jsonParser.nextToken()
		}

		// A value that is not an object, such as a string or an array, is skipped and yields null
		// rather than an instance.
		if (jsonParser.currentToken != JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}

		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jsonParser.currentName
			jsonParser.nextToken()

			parseField(instance, fieldName, jsonParser)

			// If the value was an object or array that parseField did not consume, this jumps to
			// its end so the next nextToken lands on the following key; on a scalar it does
			// nothing.
			jsonParser.skipChildren()
		}
		return instance
	}

	override fun parseField(instance: MediaAttachment, fieldName: String?, jsonParser: JsonParser) {
		if ("contentType" == fieldName) {
			instance.contentType = jsonParser.getValueAsString(null)
		} else if ("filename" == fieldName) {
			instance.filename = jsonParser.getValueAsString(null)
		} else if ("fullContentLength" == fieldName) {
			// JSON null keeps the property null; any other token goes through getValueAsLong,
			// which coerces numeric text and falls back to 0.
			instance.fullContentLength = if (jsonParser.currentToken != JsonToken.VALUE_NULL) jsonParser.valueAsLong else null
		} else if ("fullUrl" == fieldName) {
			instance.fullUrl = jsonParser.getValueAsString(null)
		} else if ("id" == fieldName) {
			instance.id = jsonParser.getValueAsString(null)
		} else if ("thumbnailContentLength" == fieldName) {
			instance.thumbnailContentLength = if (jsonParser.currentToken != JsonToken.VALUE_NULL) jsonParser.valueAsLong else null
		} else if ("thumbnailUrl" == fieldName) {
			instance.thumbnailUrl = jsonParser.getValueAsString(null)
		}
	}

	override fun serialize(mediaAttachment: MediaAttachment, jsonGenerator: JsonGenerator, isRoot: Boolean) {
		if (isRoot) {
			jsonGenerator.writeStartObject()
		}

		if (mediaAttachment.contentType != null) {
			jsonGenerator.writeStringField("contentType", mediaAttachment.contentType)
		}
		if (mediaAttachment.filename != null) {
			jsonGenerator.writeStringField("filename", mediaAttachment.filename)
		}
		if (mediaAttachment.fullContentLength != null) {
			jsonGenerator.writeNumberField("fullContentLength", mediaAttachment.fullContentLength!!)
		}
		if (mediaAttachment.fullUrl != null) {
			jsonGenerator.writeStringField("fullUrl", mediaAttachment.fullUrl)
		}
		if (mediaAttachment.id != null) {
			jsonGenerator.writeStringField("id", mediaAttachment.id)
		}
		if (mediaAttachment.thumbnailContentLength != null) {
			jsonGenerator.writeNumberField("thumbnailContentLength", mediaAttachment.thumbnailContentLength!!)
		}
		if (mediaAttachment.thumbnailUrl != null) {
			jsonGenerator.writeStringField("thumbnailUrl", mediaAttachment.thumbnailUrl)
		}

		if (isRoot) {
			jsonGenerator.writeEndObject()
		}
	}
}
