/*
 * Converts VideoResponse to and from JSON by walking Jackson tokens directly. parse checks for an
 * opening brace, then for each key steps to its value and hands it to parseField, which sets the
 * matching property. Video shares go through the VideoShare mapper kept in the companion object,
 * and creation time through a shared ZonedDateTimeConverter. serialize writes the same keys back
 * and leaves out null strings and a null share list.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter

// LoganSquare resolves mappers by this exact class name.
class `VideoResponse$$JsonObjectMapper` : JsonMapper<VideoResponse>() {

    /**
     * Created once and shared by every instance of this mapper; the VideoShare mapper is looked up
     * from LoganSquare when the companion is first used.
     */
    companion object {
        protected val zonedDateTimeConverter = ZonedDateTimeConverter()
        private val videoShareMapper = LoganSquare.mapperFor(VideoShare::class.java)
    }

    override fun parse(parser: JsonParser): VideoResponse? {
        val instance = VideoResponse()
        // A parser that has not started yet is stepped to its first token, so both a fresh parser
        // and one already at the object work.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // A value that is not an object, such as a JSON null, is skipped and gives null instead of
        // an empty instance.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // Each pass reads one key, moves to its value and lets parseField consume it; skipChildren
        // then jumps past any object or array left unread, so an unknown nested key does not
        // derail the loop.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }

        return instance
    }

    /**
     * Keys are matched by their JSON names, so residenceId lands in postingResidenceId; unknown
     * keys change nothing and parse skips their values.
     */
    override fun parseField(instance: VideoResponse?, fieldName: String?, parser: JsonParser) {
        if ("creationTime" == fieldName) {
            instance!!.creationTime = zonedDateTimeConverter.parse(parser)
        } else if ("residenceId" == fieldName) {
            instance!!.postingResidenceId = parser.getValueAsString(null)
        } else if ("videoResponseId" == fieldName) {
            instance!!.videoResponseId = parser.getValueAsString(null)
        } else if ("videoShares" == fieldName) {
            // Only an array is read into a list; any other value, JSON null included, sets the
            // field to null.
            if (parser.currentToken == JsonToken.START_ARRAY) {
                val videoShares = ArrayList<VideoShare>()
                // Each nextToken lands on one element's opening token, which the VideoShare mapper
                // reads to its end; two objects in the array give a list of two.
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    val mappedObject = videoShareMapper.parse(parser)

                    videoShares.add(mappedObject)
                }
                instance!!.videoShares = videoShares
            } else {
                instance!!.videoShares = null
            }
        }
    }

    /**
     * Passing false for writeStartAndEnd lets a caller write these fields into an object it has
     * already opened.
     */
    override fun serialize(
        `object`: VideoResponse,
        generator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // Creation time goes to the converter together with its key whether or not it is null,
        // unlike the fields below, which are checked here first.
        zonedDateTimeConverter.serialize(`object`.creationTime, "creationTime", true, generator)
        if (`object`.postingResidenceId != null) {
            generator.writeStringField("residenceId", `object`.postingResidenceId)
        }
        if (`object`.videoResponseId != null) {
            generator.writeStringField("videoResponseId", `object`.videoResponseId)
        }
        // Elements that are null are left out, so a list of three with one null writes two
        // objects.
        val lslocalvideoShares = `object`.videoShares
        if (lslocalvideoShares != null) {
            generator.writeFieldName("videoShares")
            generator.writeStartArray()

            for (lslocalvideoSharesElement in lslocalvideoShares) {
                if (lslocalvideoSharesElement != null) {
                    videoShareMapper.serialize(lslocalvideoSharesElement, generator, true)
                }
            }

            generator.writeEndArray()
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
