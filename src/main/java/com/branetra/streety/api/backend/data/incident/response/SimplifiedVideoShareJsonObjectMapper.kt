/*
 * Converts SimplifiedVideoShare to and from JSON token by token. parse reads keys until the
 * closing brace and passes each one to parseField, which fills the share id, camera id or time
 * range. The time range goes to a TimeRange mapper that the companion looks up once. serialize
 * writes the same three keys, with swCameraUUID holding streetyCameraId.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.data.TimeRange

class `SimplifiedVideoShare$$JsonObjectMapper`: JsonMapper<SimplifiedVideoShare>() {
    private companion object {
        private val TIME_RANGE_MAPPER = LoganSquare.mapperFor(TimeRange::class.java)
    }

    /**
     * Returns null for any value that is not an object; after each key, skipChildren steps over an
     * object or array that parseField did not consume.
     */
    override fun parse(parser: JsonParser): SimplifiedVideoShare? {
        val instance = SimplifiedVideoShare()
        if(parser.currentToken == null) {
            parser.nextToken();
        }
        if(parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while(parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken();
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    /**
     * Keys other than id, swCameraUUID and timeRange are ignored.
     */
    override fun parseField(instance: SimplifiedVideoShare?, fieldName: String?, parser: JsonParser) {
        if ("id" == fieldName) {
            instance!!.shareId = parser.getValueAsString(null)
        } else if ("swCameraUUID" == fieldName) {
            instance!!.streetyCameraId = parser.getValueAsString(null)
        } else if ("timeRange" == fieldName) {
            instance!!.timeRange = TIME_RANGE_MAPPER.parse(parser)
        }
    }

    override fun serialize(`object`: SimplifiedVideoShare, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        if (`object`.shareId != null) {
            jsonGenerator.writeStringField("id", `object`.shareId);
        }

        if (`object`.streetyCameraId != null) {
            jsonGenerator.writeStringField("swCameraUUID", `object`.streetyCameraId);
        }

        // The field name is written here, and the TimeRange mapper, given true, writes its own
        // braces around the value; a null time range is left out.
        if (`object`.timeRange != null) {
            jsonGenerator.writeFieldName("timeRange");
            TIME_RANGE_MAPPER.serialize(`object`.timeRange, jsonGenerator, true);
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
