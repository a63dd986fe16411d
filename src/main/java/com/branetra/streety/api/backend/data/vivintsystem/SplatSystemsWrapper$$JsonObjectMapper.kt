/*
 * Converts a SplatSystemsWrapper, whose "systems" key holds an array of system records, to and
 * from JSON. It follows the same token flow as the single-system mapper and hands each array
 * element to the SplatSystem mapper, which is fetched from LoganSquare once. Keys other than
 * "systems" are skipped by parse.
 */
package com.branetra.streety.api.backend.data.vivintsystem

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.util.ArrayList

class `SplatSystemsWrapper$$JsonObjectMapper` : JsonMapper<SplatSystemsWrapper>() {
	override fun parse(parser: JsonParser): SplatSystemsWrapper? {
		val splatSystemsWrapper = SplatSystemsWrapper()

		if (parser.currentToken == null) {
			parser.nextToken()
		}

		if (parser.currentToken != JsonToken.START_OBJECT) {
			parser.skipChildren()
			return null
		}

		while (parser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = parser.currentName
			parser.nextToken()
			parseField(splatSystemsWrapper, fieldName, parser)
			parser.skipChildren()
		}
		return splatSystemsWrapper
	}

	override fun parseField(
		splatSystemsWrapper: SplatSystemsWrapper,
		fieldName: String?,
		jp: JsonParser
	) {
		// A "systems" value that is not an array, including null, sets systems to null instead of
		// an empty list.
		if ("systems" == fieldName) {
			if (jp.currentToken == JsonToken.START_ARRAY) {
				val list = ArrayList<SplatSystem>()
				while (jp.nextToken() != JsonToken.END_ARRAY) {
					// The inner parse reads an object through its END_OBJECT, so the next
					// nextToken reaches the following element or END_ARRAY.
					list.add(splatSystemMapper.parse(jp))
				}
				splatSystemsWrapper.systems = list
			} else {
				splatSystemsWrapper.systems = null
			}
		}
	}

	override fun serialize(
		splatSystemsWrapper: SplatSystemsWrapper,
		jsonGenerator: JsonGenerator,
		writeStartAndEnd: Boolean
	) {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject()
		}

		if (splatSystemsWrapper.systems != null) {
			jsonGenerator.writeFieldName("systems")
			jsonGenerator.writeStartArray()
			for (valueItem in splatSystemsWrapper.systems!!) {
				if (valueItem != null) {
					// Each element gets its own braces (true), and null elements are dropped from
					// the array.
					splatSystemMapper.serialize(valueItem, jsonGenerator, true)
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
		 * Looked up once and shared by all instances of this mapper.
		 */
		private val splatSystemMapper = LoganSquare.mapperFor(
			SplatSystem::class.java
		)
	}
}
