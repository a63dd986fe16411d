/*
 * Reads and writes User objects as JSON with Jackson's streaming parser and generator, following
 * LoganSquare's JsonMapper contract. parse walks the fields of one JSON object and hands each
 * value to parseField, which matches the key and fills the matching property. Times go to the
 * shared converter, and list elements go to the Residence and AssociatedIdentity mappers.
 * serialize does the reverse, writing each set property under its JSON key. The keys used here
 * repeat the names in User's annotations.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter

class `User$$JsonObjectMapper` : JsonMapper<User>() {

    companion object {

        /**
         * The converter and both element mappers are created once, when the companion is
         * initialised, and are shared by every parse and serialize call.
         */
        private val zonedDateTimeConverter = ZonedDateTimeConverter()
        private val residenceMapper = LoganSquare.mapperFor(Residence::class.java)
        private val associatedIdentityMapper = LoganSquare.mapperFor(AssociatedIdentity::class.java)
    }

    override fun parse(jsonParser: JsonParser): User? {
        var instance = User()
        // A freshly created parser has no current token yet, so it is advanced once; a parser
        // handed over by an enclosing mapper is already on this value's first token.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Any non-object value, such as a JSON null, yields null instead of a User. skipChildren
        // first moves past the value if it is an array.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            // Moves from the field name onto its value, so parseField always starts on the value's
            // first token.
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Unknown keys whose value is an object or array are skipped here as a whole. After a
            // list field, parseField leaves the parser on END_ARRAY, and there this call does
            // nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: User, fieldName: String?, jsonParser: JsonParser) {
        if ("identities" == fieldName) {
            // Each element mapper is called with the parser on that element's first token, and it
            // returns on the element's closing token. Any non-array value for the key, including
            // JSON null, clears the list to null.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val collection = ArrayList<AssociatedIdentity>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(associatedIdentityMapper.parse(jsonParser))
                }
                instance.associatedIdentities = collection
            } else {
                instance.associatedIdentities = null
            }
        } else if ("avatarUrl" == fieldName) {
            // getValueAsString(null) gives null for a JSON null or an object or array value, so
            // those leave the string property null.
            instance.avatarImageUrl = jsonParser.getValueAsString(null)
        } else if ("creationTime" == fieldName) {
            instance.creationTime = zonedDateTimeConverter.parse(jsonParser)
        } else if ("email" == fieldName) {
            instance.email = jsonParser.getValueAsString(null)
        } else if ("id" == fieldName) {
            instance.id = jsonParser.getValueAsString(null)
        } else if ("updatedTime" == fieldName) {
            instance.modificationTime = zonedDateTimeConverter.parse(jsonParser)
        } else if ("fullName" == fieldName) {
            instance.name = jsonParser.getValueAsString(null)
        } else if ("preferredName" == fieldName) {
            instance.preferredName = jsonParser.getValueAsString(null)
        } else if ("referralCode" == fieldName) {
            instance.referralCode = jsonParser.getValueAsString(null)
        } else if ("residences" == fieldName) {
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val collection = ArrayList<Residence>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(residenceMapper.parse(jsonParser))
                }
                instance.residences = collection
            } else {
                instance.residences = null
            }
        }
    }

    override fun serialize(`object`: User, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // When writeStartAndEnd is false, only the fields are written, into an object that the
        // caller has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Null properties are left out of the output entirely; they are not written as JSON null.
        if (`object`.associatedIdentities != null) {
            jsonGenerator.writeFieldName("identities")
            jsonGenerator.writeStartArray()
            for (obj in `object`.associatedIdentities!!) {
                // Null elements are dropped, so the written array can be shorter than the list.
                if (obj != null) {
                    associatedIdentityMapper.serialize(obj, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (`object`.avatarImageUrl != null) {
            jsonGenerator.writeStringField("avatarUrl", `object`.avatarImageUrl)
        }
        // Both time fields are passed to the converter even when they are null, so the converter
        // decides what is written for a missing time.
        zonedDateTimeConverter.serialize(`object`.creationTime, "creationTime", true, jsonGenerator)
        if (`object`.email != null) {
            jsonGenerator.writeStringField("email", `object`.email)
        }
        if (`object`.id != null) {
            jsonGenerator.writeStringField("id", `object`.id)
        }
        zonedDateTimeConverter.serialize(`object`.modificationTime, "updatedTime", true, jsonGenerator)
        if (`object`.name != null) {
            jsonGenerator.writeStringField("fullName", `object`.name)
        }
        if (`object`.preferredName != null) {
            jsonGenerator.writeStringField("preferredName", `object`.preferredName)
        }
        if (`object`.referralCode != null) {
            jsonGenerator.writeStringField("referralCode", `object`.referralCode)
        }
        if (`object`.residences != null) {
            jsonGenerator.writeFieldName("residences")
            jsonGenerator.writeStartArray()
            for (obj in `object`.residences!!) {
                if (obj != null) {
                    residenceMapper.serialize(obj, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
