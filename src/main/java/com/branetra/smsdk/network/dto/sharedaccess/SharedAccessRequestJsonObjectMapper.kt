/*
 * Converts SharedAccessRequest to and from a JSON object holding one nested "options" object. The
 * nested object is handed straight to the shared LoganSquare mapper for SharedAccessTokenOptions.
 * parse loops over the keys and lets parseField fill the one it knows. serialize writes the nested
 * object only when it is set.
 */
package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessToken.SharedAccessTokenOptions

import java.io.IOException

class `SharedAccessRequest$$JsonObjectMapper` : JsonMapper<SharedAccessRequest>() {

	companion object {
		private val optionsMapper = LoganSquare.mapperFor<SharedAccessTokenOptions>(SharedAccessTokenOptions::class.java)
	}

	@Throws(IOException::class)
	override fun parse(jsonParser: JsonParser): SharedAccessRequest? {
		val instance = SharedAccessRequest()
		// Advances an unread parser so that its first token can be checked.
		if (jsonParser.currentToken == null) {
			jsonParser.nextToken()
		}
		// Non-object input is skipped and gives null.
		if (jsonParser.currentToken != JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jsonParser.getCurrentName()
			jsonParser.nextToken()
			parseField(instance, fieldName, jsonParser)
			// Skips the remainder of values that parseField ignored, such as an unknown nested
			// object.
			jsonParser.skipChildren()
		}
		return instance
	}

	@Throws(IOException::class)
	override fun parseField(instance: SharedAccessRequest, fieldName: String, jsonParser: JsonParser) {
		if ("options" == fieldName) {
			// The nested parse starts on the value's first token, which the loop in parse has
			// already moved to.
			instance.options = optionsMapper.parse(jsonParser)
		}
	}

	@Throws(IOException::class)
	override fun serialize(instance: SharedAccessRequest, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject()
		}
		// When options is null the key is left out entirely rather than written as a JSON null.
		if (instance.options != null) {
			jsonGenerator.writeFieldName("options")
			optionsMapper.serialize(instance.options, jsonGenerator, true)
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject()
		}
	}

}
