/*
 * Converts one credential set to and from JSON for LoganSquare, using the same token loop as the
 * file mapper. Fields with unknown names are skipped. Fields absent from the input keep the
 * model's defaults.
 */
package com.branetra.streety.api.contract.account

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by its class name.
class `JsonAssetCredentialsProvider$JsonCredentialSet$$JsonObjectMapper` : JsonMapper<JsonAssetCredentialsProvider.JsonCredentialSet>() {
  override fun parse(jp: JsonParser): JsonAssetCredentialsProvider.JsonCredentialSet? {
    val instance = JsonAssetCredentialsProvider.JsonCredentialSet()
    if (jp.currentToken == null) {
      jp.nextToken()
    }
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

  override fun parseField(instance: JsonAssetCredentialsProvider.JsonCredentialSet, fieldName: String?, jp: JsonParser) {
    if ("alias".equals(fieldName)) {
      // With the null default, a JSON null, object or array yields null, while numbers and
      // booleans come back as text.
      instance.alias = jp.getValueAsString(null)
    } else if ("enabled".equals(fieldName)) {
      // A present but non-boolean value, such as JSON null, reads as false and overrides the
      // model's default of true.
      instance.enabled = jp.valueAsBoolean
    } else if ("password".equals(fieldName)) {
      instance.password = jp.getValueAsString(null)
    } else if ("username".equals(fieldName)) {
      instance.username = jp.getValueAsString(null)
    }
  }

  override fun serialize(
    `object`: JsonAssetCredentialsProvider.JsonCredentialSet,
    jsonGenerator: JsonGenerator,
    writeStartAndEnd: Boolean
  ) {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject()
    }
    if (`object`.alias != null) {
      jsonGenerator.writeStringField("alias", `object`.alias)
    }
    // enabled is always written, while each string field is written only when it is non-null.
    jsonGenerator.writeBooleanField("enabled", `object`.enabled)
    if (`object`.password != null) {
      jsonGenerator.writeStringField("password", `object`.password)
    }
    if (`object`.username != null) {
      jsonGenerator.writeStringField("username", `object`.username)
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject()
    }
  }

}
