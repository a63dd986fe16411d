/*
 * Reads and writes the shared-access block of the DVR status: two permission flags and an optional
 * token. The token is passed to a SharedAccessToken mapper that the companion object looks up
 * once, so that mapper, not this one, sets the token's JSON form. On output the flags are always
 * written and the token only when it is non-null.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.branetra.smsdk.network.dto.response.DVRStatus.SharedAccessStatus
import com.branetra.smsdk.network.dto.sharedaccess.SharedAccessToken

class `DVRStatus$SharedAccessStatus$$JsonObjectMapper` : JsonMapper<SharedAccessStatus>() {
    companion object {
        /**
         * Shared by every instance of this mapper; it is looked up when the companion is first
         * used.
         */
        private val sharedAccessTokenMapper = LoganSquare.mapperFor(SharedAccessToken::class.java)
    }

    override fun parse(jp: com.fasterxml.jackson.core.JsonParser): SharedAccessStatus? {
        val instance = SharedAccessStatus()
        if (jp.currentToken == null){
            jp.nextToken()
        }
        if (jp.currentToken != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
            val fieldName = jp.currentName

            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: SharedAccessStatus, fieldName: String?, jp: com.fasterxml.jackson.core.JsonParser) {
        // Each flag is true for JSON true or a non-zero integer and false for JSON null.
        when (fieldName) {
            "access_token" -> instance.accessToken = sharedAccessTokenMapper.parse(jp)
            "can_browse_streams" -> instance.canBrowseStreams = jp.valueAsBoolean
            "can_create_clips" -> instance.canCreateClips = jp.valueAsBoolean
        }
    }

    override fun serialize(`object`: SharedAccessStatus?, jsonGenerator: com.fasterxml.jackson.core.JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`!!.accessToken != null) {
            jsonGenerator.writeFieldName("access_token")
            // The field name is written here first. The token mapper then writes the braces
            // itself, because writeStartAndEnd is true.
            sharedAccessTokenMapper.serialize(`object`.accessToken!!, jsonGenerator, true)
        }
        // Both flags are written on every call, so a flag missing from the input is written out as
        // false.
        jsonGenerator.writeBooleanField("can_browse_streams", `object`.canBrowseStreams)
        jsonGenerator.writeBooleanField("can_create_clips", `object`.canCreateClips)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
