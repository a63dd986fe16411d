/*
 * Converts a DVR status JSON object to and from a DVRStatus with a streaming Jackson parser and
 * generator. parse walks the object's fields and hands each value to parseField. parseField fills
 * the matching property and passes nested objects and array elements to the per-type mappers held
 * in the companion object. serialize writes the properties back under the same JSON names and
 * leaves out any property that is null. The nested mappers open and close their own objects, so
 * they are always called with writeStartAndEnd set to true.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare

class `DVRStatus$$JsonObjectMapper` : JsonMapper<DVRStatus>() {
    companion object {
        /**
         * Each nested mapper is looked up once when the companion is first initialised and is then
         * shared by every parse and serialize call.
         */
        private val policyStatusMapper = LoganSquare.mapperFor(DVRStatus.PolicyStatus::class.java)
        private val cameraStatusMapper = LoganSquare.mapperFor(DVRStatus.CameraStatus::class.java)
        private val entryMapper = LoganSquare.mapperFor(DVRStatus.Entry::class.java)
        private val panelStatusMapper = LoganSquare.mapperFor(DVRStatus.PanelStatus::class.java)
        private val quotaStatusMapper = LoganSquare.mapperFor(DVRStatus.QuotaStatus::class.java)
        private val sharedAccessStatusMapper = LoganSquare.mapperFor(DVRStatus.SharedAccessStatus::class.java)
    }

    override fun parse(jp: com.fasterxml.jackson.core.JsonParser): DVRStatus? {
        val instance = DVRStatus()
        // A parser that has not been read yet has no current token, so it is moved once onto the
        // opening brace; a parser already sitting on a value, as when another mapper calls in, is
        // left where it is.
        if (jp.currentToken == null){
            jp.nextToken()
        }
        // Any value that is not an object, such as a JSON null, is skipped and gives null.
        if (jp.currentToken != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
            val fieldName = jp.currentName

            // Moves from the field name to its value, so parseField reads the value token.
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // Skips anything parseField left unread, such as an object under an unknown key, so
            // the next step lands on the next field name. After an array or object has been read
            // in full, the parser is on its closing token and this does nothing.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: DVRStatus, fieldName: String?, jp: com.fasterxml.jackson.core.JsonParser) {
        // Keys are matched exactly and unknown keys are ignored; a key that appears twice replaces
        // the earlier value.
        when (fieldName) {
            "cameras" ->
                if (jp.currentToken == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
                    val collection = ArrayList<DVRStatus.CameraStatus>()
                    // Each step moves onto the next element, which the element mapper reads
                    // through its own closing brace; the loop stops on the array's closing
                    // bracket.
                    while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                        collection.add(cameraStatusMapper.parse(jp))
                    }
                    instance.cameras = collection
                } else {
                    // Any value that is not an array, including null or a single object, clears
                    // the list rather than wrapping the value.
                    instance.cameras = null
                }
            "entry" ->
                if (jp.currentToken == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
                    val collection = ArrayList<DVRStatus.Entry>()
                    while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                        collection.add(entryMapper.parse(jp))
                    }
                    // The JSON key is "entry" but the property is entries; DVRStatus builds its
                    // status map from this list.
                    instance.entries = collection
                } else {
                    instance.entries = null
                }
            "panel" ->
                instance.panel = panelStatusMapper.parse(jp)
            "policy" ->
                instance.policy = policyStatusMapper.parse(jp)
            "quotas" ->
                if (jp.currentToken == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
                    val collection = ArrayList<DVRStatus.QuotaStatus>()
                    while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                        collection.add(quotaStatusMapper.parse(jp))
                    }
                    instance.quotas = collection
                } else {
                    instance.quotas = null
                }
            "access" ->
                instance.sharedAccess = sharedAccessStatusMapper.parse(jp)
        }
    }

    /**
     * object must be non-null. When writeStartAndEnd is false, the caller has already opened the
     * object and will close it, so only the fields are written.
     */
    override fun serialize(`object`: DVRStatus?, jsonGenerator: com.fasterxml.jackson.core.JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`!!.cameras != null) {
            jsonGenerator.writeFieldName("cameras")
            jsonGenerator.writeStartArray()
            for (item in `object`.cameras!!) {
                // Null elements are dropped, so a three-element list holding one null is written
                // as a two-element array.
                if (item != null) {
                    cameraStatusMapper.serialize(item, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (`object`.entries != null) {
            jsonGenerator.writeFieldName("entry")
            jsonGenerator.writeStartArray()
            for (item in `object`.entries!!) {
                if (item != null) {
                    entryMapper.serialize(item, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (`object`.panel != null) {
            jsonGenerator.writeFieldName("panel")
            panelStatusMapper.serialize(`object`.panel!!, jsonGenerator, true)
        }
        if (`object`.policy != null) {
            jsonGenerator.writeFieldName("policy")
            policyStatusMapper.serialize(`object`.policy!!, jsonGenerator, true)
        }
        if (`object`.quotas != null) {
            jsonGenerator.writeFieldName("quotas")
            jsonGenerator.writeStartArray()
            for (item in `object`.quotas!!) {
                if (item != null) {
                    quotaStatusMapper.serialize(item, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (`object`.sharedAccess != null) {
            jsonGenerator.writeFieldName("access")
            sharedAccessStatusMapper.serialize(`object`.sharedAccess!!, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
