/*
 * Maps IdentityProviderResponse to and from a flat JSON object of five string fields. parse loops
 * over the object's keys and lets parseField match each key to a property. Unknown keys are
 * ignored and their values skipped. serialize emits only the non-null properties, in a fixed
 * alphabetical key order.
 */
package com.branetra.streety.api.backend.data.profilewip

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `IdentityProviderResponse$$JsonObjectMapper` : JsonMapper<IdentityProviderResponse>() {
    
    override fun parse(jp: JsonParser): IdentityProviderResponse? {
        val instance = IdentityProviderResponse()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // If the input is not an object, the value is skipped and null is returned.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    /**
     * A repeated key overwrites the earlier value. A JSON null, a nested object or an array sets
     * the property to null, while a number such as 3 is stored as "3".
     */
    override fun parseField(instance: IdentityProviderResponse, fieldName: String?, jp: JsonParser) {
        if ("associateUri" == fieldName) {
            instance.associateUri = jp.getValueAsString(null)
        } else if ("authUri" == fieldName) {
            instance.authUri = jp.getValueAsString(null)
        } else if ("iconUri" == fieldName) {
            instance.iconUri = jp.getValueAsString(null)
        } else if ("name" == fieldName) {
            instance.name = jp.getValueAsString(null)
        } else if ("type" == fieldName) {
            instance.type = jp.getValueAsString(null)
        }
    }

    /**
     * An instance with only name "X" set writes {"name":"X"}. With writeStartAndEnd false the
     * braces are left out, so the fields join an enclosing object.
     */
    override fun serialize(identityProviderResponse: IdentityProviderResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        identityProviderResponse.let {
            if (writeStartAndEnd) {
                jsonGenerator.writeStartObject()
            }

            if (it.associateUri != null) {
                jsonGenerator.writeStringField("associateUri", it.associateUri)
            }

            if (it.authUri != null) {
                jsonGenerator.writeStringField("authUri", it.authUri)
            }

            if (it.iconUri != null) {
                jsonGenerator.writeStringField("iconUri", it.iconUri)
            }

            if (it.name != null) {
                jsonGenerator.writeStringField("name", it.name)
            }

            if (it.type != null) {
                jsonGenerator.writeStringField("type", it.type)
            }

            if (writeStartAndEnd) {
                jsonGenerator.writeEndObject()
            }
        }
    }

}
