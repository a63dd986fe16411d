/*
 * Maps the error body to and from JSON. parse requires an object, visits every key and fills
 * message only from error, ignoring all other keys. serialize writes error only when message is
 * set.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Error$$JsonObjectMapper` : JsonMapper<Error>() {
	override fun parse(jp: JsonParser): Error? {
		val instance = Error()
		if (jp.currentToken == null) {
			jp.nextToken()
		}
		// A non-object body, such as a bare string, gives null, so callers must handle a missing
		// Error.
		if (jp.currentToken != JsonToken.START_OBJECT) {
			jp.skipChildren()
			return null
		}
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jp.currentName
			jp.nextToken()
			parseField(instance, fieldName, jp)
			jp.skipChildren()
		}
		return instance
	}

	override fun parseField(instance: Error, fieldName: String?, jp: JsonParser) {
		if ("error" == fieldName) {
			// For example, {"error": 404} gives message "404", while an object under error gives
			// null.
			instance.message = jp.getValueAsString(null)
		}
	}

	override fun serialize(`object`: Error, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			jgen.writeStartObject()
		}
		if (`object`.message != null) {
			jgen.writeStringField("error", `object`.message)
		}
		if (writeStartAndEnd) {
			jgen.writeEndObject()
		}
	}
}
