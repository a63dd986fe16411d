/*
 * Maps the five string properties of PreparedFabricClip to and from a flat JSON object. parse
 * advances to the object, passes each field to parseField and skips any nested value it did not
 * read. serialize writes only the properties that are not null, in alphabetical key order rather
 * than the constructor's order.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `PreparedFabricClip$$JsonObjectMapper` : JsonMapper<PreparedFabricClip>() {

    override fun parse(parser: JsonParser): PreparedFabricClip? {
        val instance = PreparedFabricClip()
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Non-object input, or no input at all, returns null and discards the instance built
        // above.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: PreparedFabricClip, fieldName: String?, parser: JsonParser) {
        if ("billingKeyId" == fieldName) {
            // getValueAsString returns the default null for a JSON null, an object or an array,
            // and returns the text of any other scalar, so "billingKeyId": 42 stores "42".
            instance.billingKeyId = parser.getValueAsString(null)
        } else if ("clipShare" == fieldName) {
            instance.clipShare = parser.getValueAsString(null)
        } else if ("clipUri" == fieldName) {
            instance.clipUri = parser.getValueAsString(null)
        } else if ("previewShare" == fieldName) {
            instance.previewShare = parser.getValueAsString(null)
        } else if ("previewUri" == fieldName) {
            instance.previewUri = parser.getValueAsString(null)
        }
    }

    override fun serialize(`object`: PreparedFabricClip, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // Each property is copied to a local so the null check holds for the write; a null
        // property writes no key at all rather than a JSON null.
        val lstbillingKeyId = `object`.billingKeyId
        if (lstbillingKeyId != null) {
            generator.writeStringField("billingKeyId", lstbillingKeyId)
        }
        val lstclipShare = `object`.clipShare
        if (lstclipShare != null) {
            generator.writeStringField("clipShare", lstclipShare)
        }
        val lstclipUri = `object`.clipUri
        if (lstclipUri != null) {
            generator.writeStringField("clipUri", lstclipUri)
        }
        val lstpreviewShare = `object`.previewShare
        if (lstpreviewShare != null) {
            generator.writeStringField("previewShare", lstpreviewShare)
        }
        val lstpreviewUri = `object`.previewUri
        if (lstpreviewUri != null) {
            generator.writeStringField("previewUri", lstpreviewUri)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
