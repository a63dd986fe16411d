/*
 * Converts AccountKitLoginBody to and from a JSON object holding only the key akAccessToken, using
 * LoganSquare's JsonMapper contract over a Jackson streaming parser and generator. parse walks the
 * fields of the object and passes each one to parseField. serialize writes the field back only
 * when it is set.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `AccountKitLoginBody$$JsonObjectMapper` : JsonMapper<AccountKitLoginBody>() {
    override fun parse(jp: JsonParser): AccountKitLoginBody? {
        val instance = AccountKitLoginBody()
        // A fresh parser has no current token yet, so it is advanced once to reach the first token
        // of the input.
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Any value other than an object is skipped and yields null instead of an empty body.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            // This moves from the field name to its value so that parseField reads the value. Keys
            // other than akAccessToken are ignored.
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // This discards any array or object value that parseField left unread, so the next
            // loop step lands on a field name.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: AccountKitLoginBody, fieldName: String?, jp: JsonParser) {
        when (fieldName) {
        // ## akAccessToken
            "akAccessToken" -> instance.accountKitAccessToken = jp.getValueAsString(null)
        }
    }

    override fun serialize(instance: AccountKitLoginBody, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        // When false, the field is written into an object that the caller has already opened and
        // will close.
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        // ## akAccessToken
        if (instance.accountKitAccessToken != null) {
            // A null token leaves the key out entirely; it is never written as JSON null.
            jgen.writeStringField("akAccessToken", instance.accountKitAccessToken)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
