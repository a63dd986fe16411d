/*
 * Reads and writes SharedAccessBulkResponse as JSON, with each entry of the "tokens" array parsed
 * and written by the shared LoganSquare mapper for SharedAccessResponse. parse steps through the
 * keys of a single object and gives each value to parseField. parseField fills only "tokens" and
 * ignores every other key. serialize emits the list under that key, optionally wrapped in its own
 * braces.
 */
package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException
import java.util.ArrayList

class `SharedAccessBulkResponse$$JsonObjectMapper` : JsonMapper<SharedAccessBulkResponse>() {

	companion object {
		private val tokensMapper = LoganSquare.mapperFor<SharedAccessResponse>(SharedAccessResponse::class.java)
	}

	@Throws(IOException::class)
	override fun parse(jsonParser: JsonParser): SharedAccessBulkResponse? {
		val instance = SharedAccessBulkResponse()
		// Moves an untouched parser onto its first token before checking for an object start.
		if (jsonParser.currentToken == null) {
			jsonParser.nextToken()
		}
		// A non-object value is consumed and reported as null, not as an empty response.
		if (jsonParser.currentToken != JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}
		// Each pass reads a key, steps onto its value, and then skips whatever of that value
		// parseField did not read.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jsonParser.getCurrentName()
			jsonParser.nextToken()
			parseField(instance, fieldName, jsonParser)
			jsonParser.skipChildren()
		}
		return instance
	}

	@Throws(IOException::class)
	override fun parseField(instance: SharedAccessBulkResponse, fieldName: String, jsonParser: JsonParser) {
		if ("tokens" == fieldName) {
			// For example, "tokens": [{...}, {...}] gives a two-entry list, while "tokens": null
			// gives an empty one.
			if (jsonParser.currentToken == JsonToken.START_ARRAY) {
				val collection0 = ArrayList<SharedAccessResponse>()
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					val collection0_item = tokensMapper.parse(jsonParser)
					collection0.add(collection0_item)
				}
				instance.tokens =  collection0
			} else {
				instance.tokens = ArrayList()
			}
		}
	}

	@Throws(IOException::class)
	override fun serialize(instance: SharedAccessBulkResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
		// Callers pass false to merge this field into an object they opened themselves.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject()
		}
		val tokens = instance.tokens
		if (tokens != null) {
			jsonGenerator.writeFieldName("tokens")
			jsonGenerator.writeStartArray()
			for (item0 in tokens) {
				// Null entries are not written, so [a, null, b] is sent as two tokens.
				if (item0 != null) {
					tokensMapper.serialize(item0, jsonGenerator, true)
				}
			}
			jsonGenerator.writeEndArray()
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject()
		}
	}

}
