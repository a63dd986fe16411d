/*
 * Converts DvrAccess to and from JSON. parse checks for an opening object and then calls
 * parseField for each key. parseField stores the two strings directly and hands both timestamp
 * keys to one shared ZonedDateTimeConverter. serialize writes the non-null strings and sends both
 * timestamps back through that converter, in the order pkcs12B64, expiresAt, hardwareId, issuedAt.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter

class `DvrAccess$$JsonObjectMapper` : JsonMapper<DvrAccess>() {
	companion object {
		/**
		 * One converter instance serves both expiresAt and issuedAt, for parsing and for writing.
		 */
		@JvmField
		protected val COM_BRANETRA_STREETY_API_BACKEND_NETWORK_CONVERTER_ZONEDDATETIMECONVERTER = ZonedDateTimeConverter()
	}

	override fun parse(jp: JsonParser): DvrAccess? {
		val instance = DvrAccess()
		if (jp.currentToken == null) {
			jp.nextToken()
		}
		if (jp.currentToken != JsonToken.START_OBJECT) {
			jp.skipChildren()
			return null
		}
		// Each step reads the key and moves to its value. parseField then consumes the value, and
		// any nested structure left unread is skipped, so unknown keys are ignored.
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jp.currentName
			jp.nextToken()
			parseField(instance, fieldName, jp)
			jp.skipChildren()
		}
		return instance
	}

	override fun parseField(instance: DvrAccess, fieldName: String?, jp: JsonParser) {
		if ("pkcs12B64" == fieldName) {
			// getValueAsString(null) returns null for a JSON null, an object or an array; a number
			// or boolean comes back as its text.
			instance.certificate = jp.getValueAsString(null)
		} else if ("expiresAt" == fieldName) {
			instance.expirationDateTime = COM_BRANETRA_STREETY_API_BACKEND_NETWORK_CONVERTER_ZONEDDATETIMECONVERTER.parse(jp)
		} else if ("hardwareId" == fieldName) {
			instance.hardwareId = jp.getValueAsString(null)
		} else if ("issuedAt" == fieldName) {
			instance.issueDateTime = COM_BRANETRA_STREETY_API_BACKEND_NETWORK_CONVERTER_ZONEDDATETIMECONVERTER.parse(jp)
		}
	}

	override fun serialize(`object`: DvrAccess, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			jgen.writeStartObject()
		}
		if (`object`.certificate != null) {
			jgen.writeStringField("pkcs12B64", `object`.certificate)
		}
		// Unlike the string fields, the timestamps get no null check here. The converter receives
		// the value, the key and true, and decides what is written for a null time.
		COM_BRANETRA_STREETY_API_BACKEND_NETWORK_CONVERTER_ZONEDDATETIMECONVERTER.serialize(`object`.expirationDateTime, "expiresAt", true, jgen)
		if (`object`.hardwareId != null) {
			jgen.writeStringField("hardwareId", `object`.hardwareId)
		}
		COM_BRANETRA_STREETY_API_BACKEND_NETWORK_CONVERTER_ZONEDDATETIMECONVERTER.serialize(`object`.issueDateTime, "issuedAt", true, jgen)
		if (writeStartAndEnd) {
			jgen.writeEndObject()
		}
	}
}
