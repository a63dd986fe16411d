/*
 * Converts ArloCameraResponse to and from JSON by streaming Jackson tokens rather than building a
 * tree. parse walks one object key by key and hands each value to parseField, which fills the
 * matching property and ignores unknown keys; the owner and neighbors objects go to the shared
 * Neighbor mapper. serialize writes the non-null properties back under the same keys.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.data.Neighbor

// LoganSquare finds this mapper by its class name, so the name must stay as it is.
class `ArloCameraResponse$$JsonObjectMapper`: JsonMapper<ArloCameraResponse>() {
    companion object {
        /**
         * Looked up once and shared by every call that reads or writes owner or neighbors.
         */
        private val COM_BRANETRA_STREETY_API_BACKEND_DATA_NEIGHBOR__JSONOBJECTMAPPER = LoganSquare.mapperFor(Neighbor::class.java)
    }

	override fun parse(parser: JsonParser): ArloCameraResponse? {
        val instance = ArloCameraResponse()
        
        // A fresh parser has no current token and is advanced; a nested call already sits on
        // START_OBJECT and stays there.
        if (parser.currentToken == null) {
            parser.nextToken()
        }

        // Anything else, such as a JSON null, yields null; skipChildren passes over an array so
        // the caller resumes after it.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }

        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()

            parseField(instance, fieldName, parser)
            // Steps over an object or array value that parseField left unread, as under an unknown
            // key; a consumed value leaves the parser on its end token, where nothing is skipped.
            parser.skipChildren()
        }
        
        return instance
    }
    
    override fun parseField(instance: ArloCameraResponse, fieldName: String?, parser: JsonParser) {
        when (fieldName) {
            "cameraName" -> {
                instance.cameraName         = parser.getValueAsString(null)
            }
            "creationTime" -> {
                // A JSON null keeps creationTime null rather than turning it into 0.
                instance.creationTime       = if (parser.currentToken != JsonToken.VALUE_NULL) parser.valueAsLong else null
            }
            "id" -> {
                instance.id         = parser.getValueAsString(null)
            }
            "neighbors" -> {
                // A null or any non-array value leaves neighbors null, so an empty array and an
                // absent list stay distinguishable.
                if (parser.currentToken == JsonToken.START_ARRAY) {
                    val collection              = ArrayList<Neighbor>()

                    while (parser.nextToken() !== JsonToken.END_ARRAY) {
                        val item                = COM_BRANETRA_STREETY_API_BACKEND_DATA_NEIGHBOR__JSONOBJECTMAPPER.parse(parser)
                        collection.add(item)
                    }

                    instance.neighbors      = collection
                } else {
                    instance.neighbors      = null
                }
            }
            "ownerNeighbor" -> {
                // The JSON key ownerNeighbor fills the property owner, so renaming either side
                // must keep this pairing.
                instance.owner              = COM_BRANETRA_STREETY_API_BACKEND_DATA_NEIGHBOR__JSONOBJECTMAPPER.parse(parser)
            }
            "snapshotUrl" -> {
                instance.snapshotUrl        = parser.getValueAsString(null)
            }
            "thumbnailUrl" -> {
                instance.thumbnailUrl       = parser.getValueAsString(null)
            }
            "whitelisted" -> {
                instance.whitelisted        = parser.valueAsBoolean
            }
        }
    }
    
    /**
     * With writeStartAndEnd false only the fields are written, letting a caller add them to an
     * object it has already opened.
     */
    override fun serialize(instance: ArloCameraResponse, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        
        // Null properties are left out entirely, so they come back as null on the next parse.
        if (instance.cameraName != null) {
            generator.writeStringField("cameraName", instance.cameraName)
        }
        if (instance.creationTime != null) {
            generator.writeNumberField("creationTime", instance.creationTime!!)
        }
        if (instance.id != null) {
            generator.writeStringField("id", instance.id)
        }
        val neighbors = instance.neighbors
        if (neighbors != null) {
            generator.writeFieldName("neighbors")
            generator.writeStartArray()

            for (providerElement in neighbors) {
                if (providerElement != null) {
                    COM_BRANETRA_STREETY_API_BACKEND_DATA_NEIGHBOR__JSONOBJECTMAPPER.serialize(providerElement, generator, true)
                }

            }

            generator.writeEndArray()
        }
        if (instance.owner != null) {
            generator.writeFieldName("ownerNeighbor")
            COM_BRANETRA_STREETY_API_BACKEND_DATA_NEIGHBOR__JSONOBJECTMAPPER.serialize(instance.owner!!, generator, true)
        }
        if (instance.snapshotUrl != null) {
            generator.writeStringField("snapshotUrl", instance.snapshotUrl)
        }
        if (instance.thumbnailUrl != null) {
            generator.writeStringField("thumbnailUrl", instance.thumbnailUrl)
        }

		// Written unconditionally, so output always carries whitelisted, false when unset.
		generator.writeBooleanField("whitelisted", instance.whitelisted);
        
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
