/*
 * Reads and writes FacebookLoginBody as a one-key JSON object. parse loops over the keys and calls
 * parseField, which picks out facebookAccessToken. serialize writes that key only when the token
 * is non-null.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `FacebookLoginBody$$JsonObjectMapper` : JsonMapper<FacebookLoginBody>() {
	override fun parse(jp: JsonParser): FacebookLoginBody? {
		val instance = FacebookLoginBody()
		if (jp.currentToken == null) {
			jp.nextToken()
		}
		// Input that does not start with an object returns null after being skipped, leaving the
		// parser past that value.
		if (jp.currentToken != JsonToken.START_OBJECT) {
			jp.skipChildren()
			return null
		}
		// Keys other than facebookAccessToken fall through parseField untouched, and skipChildren
		// drops any object or array under them.
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jp.currentName
			jp.nextToken()
			parseField(instance, fieldName, jp)
			jp.skipChildren()
		}
		return instance
	}

	override fun parseField(instance: FacebookLoginBody, fieldName: String?, jp: JsonParser) {
		if ("facebookAccessToken" == fieldName) {
			instance.facebookAccessToken = jp.getValueAsString(null)
		}
	}

	override fun serialize(`object`: FacebookLoginBody, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			jgen.writeStartObject()
		}
		// With a null token and writeStartAndEnd true, the output is just {}.
		if (`object`.facebookAccessToken != null) {
			jgen.writeStringField("facebookAccessToken", `object`.facebookAccessToken)
		}
		if (writeStartAndEnd) {
			jgen.writeEndObject()
		}
	}
}
