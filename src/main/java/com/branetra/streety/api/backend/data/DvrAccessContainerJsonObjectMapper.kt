/*
 * Reads and writes DvrAccessContainer with Jackson's streaming parser and generator. parse walks
 * the object's keys and hands each value to parseField, which passes the playbackAccess object to
 * the DvrAccess mapper. serialize does the reverse through the same mapper.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `DvrAccessContainer$$JsonObjectMapper` : JsonMapper<DvrAccessContainer>() {
	companion object {
		/**
		 * Looked up once and shared by parse and serialize, so nested access records always go
		 * through one DvrAccess mapper.
		 */
		private val DVRACCESS_JSONOBJECTMAPPER = LoganSquare.mapperFor(DvrAccess::class.java)
	}

	override fun parse(jp: JsonParser): DvrAccessContainer? {
		val instance = DvrAccessContainer()
		// A fresh parser has no current token yet; advancing once puts it on the first token so
		// the object check below can work.
		if (jp.currentToken == null) {
			jp.nextToken()
		}
		// Any other input, such as a JSON null or an array, is skipped whole and yields null, not
		// an empty container.
		if (jp.currentToken != JsonToken.START_OBJECT) {
			jp.skipChildren()
			return null
		}
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jp.currentName
			jp.nextToken()
			parseField(instance, fieldName, jp)
			// Moves past any nested value that parseField left unread, such as an unknown key
			// holding an object; on a scalar, or on the closing token of a consumed object, it
			// does nothing.
			jp.skipChildren()
		}
		return instance
	}

	override fun parseField(instance: DvrAccessContainer, fieldName: String?, jp: JsonParser) {
		if ("playbackAccess" == fieldName) {
			instance.dvrAccess = DVRACCESS_JSONOBJECTMAPPER.parse(jp)
		}
	}

	override fun serialize(`object`: DvrAccessContainer, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			jgen.writeStartObject()
		}
		// A null dvrAccess writes no key, so the result is {} rather than a playbackAccess key
		// with a null value.
		if (`object`.dvrAccess != null) {
			jgen.writeFieldName("playbackAccess")
			DVRACCESS_JSONOBJECTMAPPER.serialize(`object`.dvrAccess, jgen, true)
		}
		if (writeStartAndEnd) {
			jgen.writeEndObject()
		}
	}
}
