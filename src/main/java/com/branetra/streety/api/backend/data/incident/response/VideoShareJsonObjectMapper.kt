/*
 * Converts VideoShare to and from JSON by reading and writing Jackson tokens. parse requires an
 * object, then loops over its keys, stepping to each value and passing it to parseField. The
 * nested time range goes to the TimeRange mapper, looked up once in the companion object.
 * serialize writes each non-null property under its JSON key, so a share with only a camera name
 * becomes a one-field object.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.data.TimeRange

// LoganSquare resolves mappers by this exact class name.
class `VideoShare$$JsonObjectMapper` : JsonMapper<VideoShare>() {

    companion object {
        private val timeRangeMapper = LoganSquare.mapperFor(TimeRange::class.java)
    }

    override fun parse(parser: JsonParser): VideoShare? {
        val instance = VideoShare()
        // Steps onto the first token when the parser has not been advanced yet.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // A non-object value is skipped and returns null, so a JSON null share gives null rather
        // than an empty VideoShare.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // The loop stops at the closing brace; skipChildren after each field passes over nested
        // values parseField did not read, such as an object under an unknown key.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }

        return instance
    }

    /**
     * A key not listed here leaves the instance unchanged.
     */
    override fun parseField(instance: VideoShare?, fieldName: String?, parser: JsonParser) {
        if ("cameraName" == fieldName) {
            instance!!.cameraName = parser.getValueAsString(null)
        } else if ("monkeyId" == fieldName) {
            instance!!.monkeyId = parser.getValueAsString(null)
        } else if ("platform" == fieldName) {
            instance!!.platform = parser.getValueAsString(null)
        } else if ("platformCameraId" == fieldName) {
            // The null token is checked first so a JSON null stays null instead of becoming 0 from
            // valueAsInt.
            instance!!.platformCameraId =
                (if (parser.currentToken != JsonToken.VALUE_NULL) parser.valueAsInt else null)
        } else if ("playbackAccessToken" == fieldName) {
            instance!!.playbackAccessToken = parser.getValueAsString(null)
        } else if ("videoShareId" == fieldName) {
            instance!!.shareId = parser.getValueAsString(null)
        } else if ("swCameraUuid" == fieldName) {
            instance!!.streetyCameraId = parser.getValueAsString(null)
        } else if ("timeRange" == fieldName) {
            // The parser sits on the value's first token, which the TimeRange mapper consumes.
            instance!!.timeRange = timeRangeMapper.parse(parser)
        }
    }

    override fun serialize(
        `object`: VideoShare,
        generator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (`object`.cameraName != null) {
            generator.writeStringField("cameraName", `object`.cameraName)
        }
        if (`object`.monkeyId != null) {
            generator.writeStringField("monkeyId", `object`.monkeyId)
        }
        if (`object`.platform != null) {
            generator.writeStringField("platform", `object`.platform)
        }
        // Written as a JSON number, the same form parseField reads back as an Int.
        if (`object`.platformCameraId != null) {
            generator.writeNumberField("platformCameraId", `object`.platformCameraId!!)
        }
        if (`object`.playbackAccessToken != null) {
            generator.writeStringField("playbackAccessToken", `object`.playbackAccessToken)
        }
        if (`object`.shareId != null) {
            generator.writeStringField("videoShareId", `object`.shareId)
        }
        if (`object`.streetyCameraId != null) {
            generator.writeStringField("swCameraUuid", `object`.streetyCameraId)
        }
        // The range is written with its own braces (true), since only its key has been written so
        // far.
        if (`object`.timeRange != null) {
            generator.writeFieldName("timeRange")
            timeRangeMapper.serialize(`object`.timeRange!!, generator, true)
        }
        // The closing brace is written only when this call opened the object.
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
