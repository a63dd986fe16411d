/*
 * Converts SharedAccessBulkRequest to and from JSON using Jackson's streaming parser and
 * generator. Each element of the "options" array is handed to the LoganSquare mapper for
 * SharedAccessTokenOptions. parse walks the fields of one object and passes each value to
 * parseField, which acts only on "options". serialize writes the list back under that same key.
 * The element mapper is looked up once and shared by every instance of this class.
 */
package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessToken.SharedAccessTokenOptions

import java.io.IOException
import java.util.ArrayList

class `SharedAccessBulkRequest$$JsonObjectMapper` : JsonMapper<SharedAccessBulkRequest>() {

	companion object {
		private val optionsMapper = LoganSquare.mapperFor<SharedAccessTokenOptions>(SharedAccessTokenOptions::class.java)
	}

	@Throws(IOException::class)
	override fun parse(jsonParser: JsonParser): SharedAccessBulkRequest? {
		val instance = SharedAccessBulkRequest()
		// A fresh parser has no current token yet, so it is moved onto the first one; a parser
		// handed over mid-stream already sits on the object start.
		if (jsonParser.currentToken == null) {
			jsonParser.nextToken()
		}
		// Any value other than an object, such as a JSON null, is passed over and gives null
		// instead of an instance.
		if (jsonParser.currentToken != JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jsonParser.getCurrentName()
			jsonParser.nextToken()
			parseField(instance, fieldName, jsonParser)
			// Skips the body of a value that parseField left unread, so an unknown field holding
			// an object or array is passed over whole.
			jsonParser.skipChildren()
		}
		return instance
	}

	@Throws(IOException::class)
	override fun parseField(instance: SharedAccessBulkRequest, fieldName: String, jsonParser: JsonParser) {
		if ("options" == fieldName) {
			// The parsed list replaces the constructor's default list; a value that is not an
			// array, such as null, leaves an empty list.
			if (jsonParser.currentToken == JsonToken.START_ARRAY) {
				val collection0 = ArrayList<SharedAccessTokenOptions>()
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					val collection0_item = optionsMapper.parse(jsonParser)
					collection0.add(collection0_item)
				}
				instance.options =  collection0
			} else {
				instance.options = ArrayList()
			}
		}
	}

	@Throws(IOException::class)
	override fun serialize(instance: SharedAccessBulkRequest, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
		// When this is false the caller has already opened the enclosing object, so only the field
		// is written into it.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject()
		}
		val options = instance.options
		if (options != null) {
			jsonGenerator.writeFieldName("options")
			jsonGenerator.writeStartArray()
			for (item0 in options) {
				// Null elements are dropped, so the written array can be shorter than the list.
				if (item0 != null) {
					optionsMapper.serialize(item0, jsonGenerator, true)
				}
			}
			jsonGenerator.writeEndArray()
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject()
		}
	}

}
