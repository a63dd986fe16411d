/*
 * Converts between JSON and ListDVRClipsResponse using Jackson's token stream. parse walks the
 * object, and parseField reads only "clips", delegating each element to the mapper LoganSquare
 * returns for DVRClipData. serialize writes the list back through that same mapper.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// Class name must stay as is: LoganSquare resolves mappers by "<class name>$$JsonObjectMapper".
class `ListDVRClipsResponse$$JsonObjectMapper`: JsonMapper<ListDVRClipsResponse> () {
    companion object {
        /**
         * Resolved once through LoganSquare and shared by all instances for both reading and
         * writing elements.
         */
        private val dvrClipDataMapper = LoganSquare.mapperFor(DVRClipData::class.java)
    }

    override fun parse(parser: JsonParser): ListDVRClipsResponse? {
        val instance = ListDVRClipsResponse()
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Anything other than an object, such as JSON null, yields null after skipping any array.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    @Suppress("UNCHECKED_CAST")
    override fun parseField(objectToParse: ListDVRClipsResponse,
                            fieldName: String,
                            parser: JsonParser) {
        if ("clips" == fieldName) {
            if (parser.currentToken == JsonToken.START_ARRAY) {
                val collection = ArrayList<DVRClipData?>()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    // Whatever the element mapper returns, null included, is added in array order.
                    val item = dvrClipDataMapper.parse(parser)
                    collection.add(item)
                }
                objectToParse.clips = collection as List<DVRClipData>
            } else {
                // A non-array value such as JSON null sets clips to null rather than to an empty
                // list.
                objectToParse.clips = null
            }
        }
    }

    override fun serialize(objectToSerialize: ListDVRClipsResponse,
                           jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        val list = objectToSerialize.clips
        // Null clips leave the "clips" key out. Null entries are skipped while writing, so the
        // written array can be shorter than the list.
        if (list != null) {
            jsonGenerator.writeFieldName("clips")
            jsonGenerator.writeStartArray()
            for (`object` in list) {
                if (`object` != null) {
                    dvrClipDataMapper.serialize(`object`, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
