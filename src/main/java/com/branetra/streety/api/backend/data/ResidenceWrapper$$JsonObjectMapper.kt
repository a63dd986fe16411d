/*
 * Converts ResidenceWrapper to and from JSON as an object whose only handled key is residence.
 * Parsing first puts the parser on a token, returns null for input that is not an object, and then
 * loops over the fields through parseField. The nested value is handled by the mapper that
 * LoganSquare returns for Residence.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves mappers by the "$$JsonObjectMapper" class name suffix
class `ResidenceWrapper$$JsonObjectMapper` : JsonMapper<ResidenceWrapper>() {
    companion object {
        private val residenceMapper: JsonMapper<Residence>
                = LoganSquare.mapperFor(Residence::class.java)
    }

    override fun parse(jp: JsonParser): ResidenceWrapper? {
        val instance = ResidenceWrapper()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // Skips the rest of any nested value left unread, such as an unknown key holding an
            // object, so the loop stays on field names.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: ResidenceWrapper, fieldName: String?, jp: JsonParser) {
        when(fieldName) {
            "residence" -> instance.residence = residenceMapper.parse(jp)
        }
    }

    override fun serialize(_object: ResidenceWrapper, jg: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jg.writeStartObject()
        }
        // A null residence leaves out the key, which gives {} when the start and end are written.
        if (_object.residence != null) {
            jg.writeFieldName("residence")
            residenceMapper.serialize(_object.residence, jg, true)
        }
        if (writeStartAndEnd) {
            jg.writeEndObject()
        }
    }
}
