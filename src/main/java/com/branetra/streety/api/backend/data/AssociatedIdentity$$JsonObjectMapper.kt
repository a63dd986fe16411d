/*
 * Reads and writes AssociatedIdentity as a flat JSON object with the keys email and type, where
 * type fills the typeName property. parse steps through each key-value pair and passes it to
 * parseField. serialize writes each non-null property as a string field.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `AssociatedIdentity$$JsonObjectMapper` : JsonMapper<AssociatedIdentity>() {
    override fun parse(jp: JsonParser): AssociatedIdentity? {
        val instance = AssociatedIdentity()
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
            // If a key appears twice, the later value overwrites the earlier one because each
            // match assigns directly.
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: AssociatedIdentity, fieldName: String?, jp: JsonParser) {
        // Numbers and booleans become their text, and JSON null becomes null. Keys other than
        // these two are ignored.
        when (fieldName) {
        // ## email
            "email" -> instance.email = jp.getValueAsString(null)
        // ## type
            "type" -> instance.typeName = jp.getValueAsString(null)
        }
    }

    override fun serialize(instance: AssociatedIdentity, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        // ## email
        if (instance.email != null) {
            // Output always puts email before type, whatever order the input used. A null property
            // leaves its key out.
            jgen.writeStringField("email", instance.email)
        }
        // ## type
        if (instance.typeName != null) {
            jgen.writeStringField("type", instance.typeName)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
