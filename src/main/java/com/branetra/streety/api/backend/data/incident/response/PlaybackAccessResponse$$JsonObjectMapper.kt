/*
 * Converts PlaybackAccessResponse to and from JSON through Jackson's streaming parser and
 * generator. parse checks that the input is an object, then for each field advances onto its
 * value, hands it to parseField, and skips whatever nested content is left unread. Camera and
 * time-range entries are delegated to mappers from LoganSquare, and both date fields go through
 * one shared ZonedDateTimeConverter. serialize writes fields in alphabetical order of their JSON
 * names and leaves out null strings and lists, but it always writes canCreateClips and always
 * passes both dates to the converter.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.data.TimeRange
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter

// LoganSquare finds this mapper by its class name.
class `PlaybackAccessResponse$$JsonObjectMapper` : JsonMapper<PlaybackAccessResponse>() {
    companion object {
        @JvmField
        protected val zonedDateTimeConverter = ZonedDateTimeConverter()

        /**
         * Both nested mappers are looked up once, when the companion object is first initialized,
         * so LoganSquare must be able to supply them at that point.
         */
        private val timeRangeMapper = LoganSquare.mapperFor<TimeRange>(TimeRange::class.java)
        private val cameraMapper = LoganSquare.mapperFor<PlaybackAccessResponseCamera>(PlaybackAccessResponseCamera::class.java)
    }


    override fun parse(parser: JsonParser): PlaybackAccessResponse? {
        val instance = PlaybackAccessResponse()
        // A null token means the parser has not been advanced yet, as in a top-level call; a
        // nested call arrives already positioned on START_OBJECT.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Any other value, such as a JSON null or an array, is skipped and gives null rather than
        // an empty instance.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // Each pass starts on a FIELD_NAME token; the nextToken call below moves onto that field's
        // value.
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()

            parseField(instance, fieldName, parser)
            // For an unknown field whose value is an object or array, this skips to its end; for
            // scalars and the handled list fields it does nothing.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: PlaybackAccessResponse, fieldName: String?, parser: JsonParser) {
        if ("accessToken" == fieldName) {
            // getValueAsString(null) yields null for a JSON null value, so the property is cleared
            // rather than holding a text "null".
            instance.accessToken = parser.getValueAsString(null)
        } else if ("cameras" == fieldName) {
            // Any value other than an array, including JSON null, leaves cameras null, not an
            // empty list.
            if (parser.currentToken === JsonToken.START_ARRAY) {
                val collection = ArrayList<PlaybackAccessResponseCamera>()
                while (parser.nextToken() !== JsonToken.END_ARRAY) {
                    // Each element token is handed to the camera mapper, which reads up to that
                    // element's END_OBJECT, so the loop resumes on the next element.
                    collection.add(cameraMapper.parse(parser))
                }
                instance.cameras = collection
            } else {
                instance.cameras = null
            }
        } else if ("canCreateClips" == fieldName) {
            // Jackson's valueAsBoolean returns false for a JSON null.
            instance.canCreateClips = parser.valueAsBoolean
        } else if ("creationTime" == fieldName) {
            instance.creationTime = zonedDateTimeConverter.parse(parser)
        } else if ("expirationDate" == fieldName) {
            // The JSON key "expirationDate" fills the expirationTime property.
            instance.expirationTime = zonedDateTimeConverter.parse(parser)
        } else if ("hwId" == fieldName) {
            // The JSON key "hwId" fills the hardwareId property.
            instance.hardwareId = parser.getValueAsString(null)
        } else if ("id" == fieldName) {
            instance.id = parser.getValueAsString(null)
        } else if ("residenceId" == fieldName) {
            instance.residenceId = parser.getValueAsString(null)
        } else if ("timeRanges" == fieldName) {
            if (parser.currentToken === JsonToken.START_ARRAY) {
                val collection = ArrayList<TimeRange>()
                while (parser.nextToken() !== JsonToken.END_ARRAY) {
                    collection.add(timeRangeMapper.parse(parser))
                }
                instance.timeRanges = collection
            } else {
                instance.timeRanges = null
            }
        }
    }


    override fun serialize(`object`: PlaybackAccessResponse, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (`object`.accessToken != null) {
            generator.writeStringField("accessToken", `object`.accessToken)
        }
        val list = `object`.cameras
        if (list != null) {
            generator.writeFieldName("cameras")
            generator.writeStartArray()
            // The loop variable shadows the outer object and is the camera here. Null entries are
            // skipped, so [a, null, b] writes two camera objects.
            for (`object` in list) {
                if (`object` != null) {
                    cameraMapper.serialize(`object`, generator, true)
                }
            }
            generator.writeEndArray()
        }
        // Written on every call, even when it holds the false default.
        generator.writeBooleanField("canCreateClips", `object`.canCreateClips)
        // The converter gets the JSON name and true, so it writes the field name itself.
        zonedDateTimeConverter.serialize(`object`.creationTime, "creationTime", true, generator)
        zonedDateTimeConverter.serialize(`object`.expirationTime, "expirationDate", true, generator)
        if (`object`.hardwareId != null) {
            generator.writeStringField("hwId", `object`.hardwareId)
        }
        if (`object`.id != null) {
            generator.writeStringField("id", `object`.id)
        }
        if (`object`.residenceId != null) {
            generator.writeStringField("residenceId", `object`.residenceId)
        }
        val list1 = `object`.timeRanges
        if (list1 != null) {
            generator.writeFieldName("timeRanges")
            generator.writeStartArray()
            for (`object` in list1) {
                if (`object` != null) {
                    timeRangeMapper.serialize(`object`, generator, true)
                }
            }
            generator.writeEndArray()
        }

        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
