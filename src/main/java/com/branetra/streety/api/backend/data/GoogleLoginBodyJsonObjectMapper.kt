/*
 * Reads and writes GoogleLoginBody as a one-key JSON object. parse walks the keys and fills
 * googleAccountId only from googleIdToken. serialize emits that key only when the value is set.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `GoogleLoginBody$$JsonObjectMapper` : JsonMapper<GoogleLoginBody>() {
	override fun parse(jp: JsonParser): GoogleLoginBody? {
		val instance = GoogleLoginBody()
		if (jp.currentToken == null) {
			jp.nextToken()
		}
		// A null or non-object value returns null instead of an empty body.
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

	override fun parseField(instance: GoogleLoginBody, fieldName: String?, jp: JsonParser) {
		// Matching is by the JSON key, so a key named googleAccountId in input is ignored.
		if ("googleIdToken" == fieldName) {
			instance.googleAccountId = jp.getValueAsString(null)
		}
	}

	override fun serialize(`object`: GoogleLoginBody, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			jgen.writeStartObject()
		}
		// With writeStartAndEnd false, only the field is written, letting an enclosing writer
		// supply the braces.
		if (`object`.googleAccountId != null) {
			jgen.writeStringField("googleIdToken", `object`.googleAccountId)
		}
		if (writeStartAndEnd) {
			jgen.writeEndObject()
		}
	}
}
