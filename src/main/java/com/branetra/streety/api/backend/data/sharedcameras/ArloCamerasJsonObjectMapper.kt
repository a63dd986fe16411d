/*
 * Reads and writes ArloCameras as streamed JSON. parse walks the outer object, and parseField
 * builds each list by handing every array element to the ArloCameraResponse mapper, whose parse
 * starts on the element's START_OBJECT and consumes it through END_OBJECT. serialize writes each
 * non-null list as an array of full camera objects.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by its class name, so the name must stay as it is.
class `ArloCameras$$JsonObjectMapper`: JsonMapper<ArloCameras>() {
    companion object {
        /**
         * Resolved once and reused for every element of both lists.
         */
        private val COM_BRANETRA_STREETY_API_BACKEND_DATA_SHAREDCAMERAS_ARLOCAMERARESPONSE__JSONOBJECTMAPPER = LoganSquare.mapperFor(ArloCameraResponse::class.java)
    }

	override fun parse(parser: JsonParser): ArloCameras? {
        val instance = ArloCameras()
        
        // Only a top-level call finds no current token; from an enclosing parse the parser is
        // already on START_OBJECT.
        if (parser.currentToken == null) {
            parser.nextToken()
        }

        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }

        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()

            parseField(instance, fieldName, parser)
            // Has nothing to skip after a parsed list, since the parser then sits on END_ARRAY,
            // but steps over a structured value under any other key.
            parser.skipChildren()
        }
        
        return instance
    }
    
    override fun parseField(instance: ArloCameras, fieldName: String?, parser: JsonParser) {
        when (fieldName) {
            "guestCameras" -> {
                if (parser.currentToken == JsonToken.START_ARRAY) {
                    val collection              = ArrayList<ArloCameraResponse>()

                    // Example: for [{"id":"a"},{"id":"b"}] each nextToken stops on an element's
                    // START_OBJECT, the camera mapper reads it to END_OBJECT, and the loop ends on
                    // END_ARRAY with two items.
                    while (parser.nextToken() !== JsonToken.END_ARRAY) {
                        val item                = COM_BRANETRA_STREETY_API_BACKEND_DATA_SHAREDCAMERAS_ARLOCAMERARESPONSE__JSONOBJECTMAPPER.parse(parser)
                        collection.add(item)
                    }

                    instance.guestCameras   = collection
                } else {
                    // A null or non-array value gives a null list, not an empty one.
                    instance.guestCameras   = null
                }
            }
            "ownedCameras" -> {
                if (parser.currentToken == JsonToken.START_ARRAY) {
                    val collection              = ArrayList<ArloCameraResponse>()

                    while (parser.nextToken() !== JsonToken.END_ARRAY) {
                        val item                = COM_BRANETRA_STREETY_API_BACKEND_DATA_SHAREDCAMERAS_ARLOCAMERARESPONSE__JSONOBJECTMAPPER.parse(parser)
                        collection.add(item)
                    }

                    instance.ownedCameras   = collection
                } else {
                    instance.ownedCameras   = null
                }
            }
        }
    }
    
    /**
     * Keys come out in alphabetical order, guestCameras before ownedCameras, and a null list is
     * omitted rather than written as null.
     */
    override fun serialize(instance: ArloCameras, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        
        val guestCameras = instance.guestCameras
        if (guestCameras != null) {
            generator.writeFieldName("guestCameras")
            generator.writeStartArray()

            for (providerElement in guestCameras) {
                if (providerElement != null) {
                    // Passing true makes each camera write its own braces, since it is an array
                    // element rather than fields of an open object.
                    COM_BRANETRA_STREETY_API_BACKEND_DATA_SHAREDCAMERAS_ARLOCAMERARESPONSE__JSONOBJECTMAPPER.serialize(providerElement, generator, true)
                }

            }

            generator.writeEndArray()
        }
        val ownedCameras = instance.ownedCameras
        if (ownedCameras != null) {
            generator.writeFieldName("ownedCameras")
            generator.writeStartArray()

            for (providerElement in ownedCameras) {
                if (providerElement != null) {
                    COM_BRANETRA_STREETY_API_BACKEND_DATA_SHAREDCAMERAS_ARLOCAMERARESPONSE__JSONOBJECTMAPPER.serialize(providerElement, generator, true)
                }

            }

            generator.writeEndArray()
        }
        
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
