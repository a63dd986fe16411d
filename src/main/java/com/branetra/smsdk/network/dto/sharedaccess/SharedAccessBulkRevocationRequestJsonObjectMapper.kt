/*
 * Maps SharedAccessBulkRevocationRequest to and from JSON, where its ids travel as the string
 * array "access_token_ids". parse moves through one object's keys and hands each value to
 * parseField. parseField rebuilds the id list for that key and ignores all others. serialize
 * writes the list back as plain strings with no nested mapper.
 */
package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException
import java.util.ArrayList

class `SharedAccessBulkRevocationRequest$$JsonObjectMapper` : JsonMapper<SharedAccessBulkRevocationRequest>() {

	@Throws(IOException::class)
	override fun parse(jsonParser: JsonParser): SharedAccessBulkRevocationRequest? {
		val instance = SharedAccessBulkRevocationRequest()
		// Steps a fresh parser onto its first token so the object check below sees real input.
		if (jsonParser.currentToken == null) {
			jsonParser.nextToken()
		}
		// A top-level value that is not an object gives null after it has been skipped.
		if (jsonParser.currentToken != JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jsonParser.getCurrentName()
			jsonParser.nextToken()
			parseField(instance, fieldName, jsonParser)
			// Discards any nested content left under a key that parseField did not handle.
			jsonParser.skipChildren()
		}
		return instance
	}

	@Throws(IOException::class)
	override fun parseField(instance: SharedAccessBulkRevocationRequest, fieldName: String, jsonParser: JsonParser) {
		if ("access_token_ids" == fieldName) {
			// Anything other than an array under this key, including null, resets the ids to an
			// empty list.
			if (jsonParser.currentToken == JsonToken.START_ARRAY) {
				val collection0 = ArrayList<String>()
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					// Scalars are read as their text, so [12, "a"] becomes "12" and "a"; a JSON
					// null element comes back as null.
					val collection0_item = jsonParser.getValueAsString(null)
					collection0.add(collection0_item)
				}
				instance.accessTokens =  collection0
			} else {
				instance.accessTokens = ArrayList()
			}
		}
	}

	@Throws(IOException::class)
	override fun serialize(instance: SharedAccessBulkRevocationRequest, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
		// With false, the field lands inside an object that the caller already began.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject()
		}
		val accessTokens = instance.accessTokens
		if (accessTokens != null) {
			jsonGenerator.writeFieldName("access_token_ids")
			jsonGenerator.writeStartArray()
			for (item0 in accessTokens) {
				// Null ids are left out of the written array.
				if (item0 != null) {
					jsonGenerator.writeString(item0)
				}
			}
			jsonGenerator.writeEndArray()
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject()
		}
	}

}
