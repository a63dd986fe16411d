/*
 * Converts a SplatSystem to and from JSON with Jackson's streaming parser and generator, using
 * short keys for its properties. parse walks one JSON object and gives each value to parseField,
 * which sets the property matching the key. After each field, parse skips any nested content that
 * was not read, so unknown keys leave the object unchanged. serialize writes only the non-null
 * properties, so parsing its output yields the same values.
 */
package com.branetra.streety.api.backend.data.vivintsystem

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.util.ArrayList

class `SplatSystem$$JsonObjectMapper` : JsonMapper<SplatSystem>() {

	/**
	 * If the parser has not started, it is advanced once. Any non-object value is then skipped and
	 * null is returned, so the parser ends up after that value. For example, input [1] gives null.
	 */
	override fun parse(parser: JsonParser): SplatSystem? {
		val splatSystem = SplatSystem()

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
			parseField(splatSystem, fieldName, parser)
			// If parseField left a nested object or array unread (an unknown key, or "cit" holding
			// an object), this jumps to its end so the next nextToken lands on a field name. A
			// scalar, or a "loc" array already read through END_ARRAY, is left as is.
			parser.skipChildren()
		}
		return splatSystem
	}

	/**
	 * Expects the parser on the field's value token. getValueAsString(null) turns JSON null into
	 * null and returns numbers and booleans as their text.
	 */
	override fun parseField(splatSystem: SplatSystem, fieldName: String?, jp: JsonParser) {
		if ("cit" == fieldName) {
			splatSystem.city = jp.getValueAsString(null)
		} else if ("e" == fieldName) {
			splatSystem.email = jp.getValueAsString(null)
		} else if ("loc" == fieldName) {
			// Only an array is read. Any other value, including null, sets location to null. JSON
			// nulls inside the array are added as null: [1.5, null, 2] becomes [1.5, null, 2.0].
			if (jp.currentToken == JsonToken.START_ARRAY) {
				val list = ArrayList<Double?>()
				while (jp.nextToken() != JsonToken.END_ARRAY) {
					val temp =
						if (jp.currentToken == JsonToken.VALUE_NULL) null else jp.valueAsDouble
					list.add(temp)
				}
				splatSystem.location = list as List<Double>
			} else {
				splatSystem.location = null
			}
		} else if ("panid" == fieldName) {
			// JSON null gives null. Otherwise Jackson's valueAsLong converts the token, so "12"
			// gives 12 and text that cannot be converted gives 0.
			val temp = if (jp.currentToken == JsonToken.VALUE_NULL) null else jp.valueAsLong
			splatSystem.panelId = temp
		} else if ("poc" == fieldName) {
			splatSystem.postalCode = jp.getValueAsString(null)
		} else if ("cql" == fieldName) {
			val temp = if (jp.currentToken == JsonToken.VALUE_NULL) null else jp.valueAsInt
			splatSystem.queryClipLimit = temp
		} else if ("smsid" == fieldName) {
			splatSystem.spaceMonkeyServiceId = jp.getValueAsString(null)
		} else if ("stat" == fieldName) {
			splatSystem.state = jp.getValueAsString(null)
		} else if ("add" == fieldName) {
			splatSystem.streetyAddress = jp.getValueAsString(null)
		} else if ("tz" == fieldName) {
			splatSystem.systemTimeZone = jp.getValueAsString(null)
		}
	}

	override fun serialize(
		splatSystem: SplatSystem,
		jsonGenerator: JsonGenerator,
		writeStartAndEnd: Boolean
	) {
		// Passing false lets a caller write these fields into an object it has already opened,
		// such as an enclosing mapper.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject()
		}

		// Null properties are left out rather than written as JSON null. Each key here matches the
		// one parseField reads.
		if (splatSystem.city != null) {
			jsonGenerator.writeStringField("cit", splatSystem.city)
		}

		if (splatSystem.email != null) {
			jsonGenerator.writeStringField("e", splatSystem.email)
		}

		if (splatSystem.location != null) {
			jsonGenerator.writeFieldName("loc")
			jsonGenerator.writeStartArray()
			// Null elements are dropped, so [1.5, null, 2.0] is written as [1.5,2.0].
			for (valueItem in splatSystem.location!!) {
				if (valueItem != null) {
					jsonGenerator.writeNumber(valueItem)
				}
			}

			jsonGenerator.writeEndArray()
		}

		if (splatSystem.panelId != null) {
			jsonGenerator.writeNumberField("panid", splatSystem.panelId!!)
		}

		if (splatSystem.postalCode != null) {
			jsonGenerator.writeStringField("poc", splatSystem.postalCode)
		}

		if (splatSystem.queryClipLimit != null) {
			jsonGenerator.writeNumberField("cql", splatSystem.queryClipLimit!!)
		}

		if (splatSystem.spaceMonkeyServiceId != null) {
			jsonGenerator.writeStringField("smsid", splatSystem.spaceMonkeyServiceId)
		}

		if (splatSystem.state != null) {
			jsonGenerator.writeStringField("stat", splatSystem.state)
		}

		if (splatSystem.streetyAddress != null) {
			jsonGenerator.writeStringField("add", splatSystem.streetyAddress)
		}

		if (splatSystem.systemTimeZone != null) {
			jsonGenerator.writeStringField("tz", splatSystem.systemTimeZone)
		}

		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject()
		}
	}
}
