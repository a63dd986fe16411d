/*
 * Converts the credentials file model to and from JSON for LoganSquare. parse walks one JSON
 * object and hands each field to parseField. parseField builds the credentials list and delegates
 * every array element to the shared credential-set mapper. serialize writes the list back through
 * that same mapper.
 */
package com.branetra.streety.api.contract.account

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by its class name.
class `JsonAssetCredentialsProvider$CredentialsJsonFile$$JsonObjectMapper` : JsonMapper<JsonAssetCredentialsProvider.CredentialsJsonFile>() {
  override fun parse(jp: JsonParser): JsonAssetCredentialsProvider.CredentialsJsonFile? {
    val instance = JsonAssetCredentialsProvider.CredentialsJsonFile()
    // The parser may arrive before its first token, so it is advanced once to reach the opening
    // brace.
    if (jp.currentToken == null) {
      jp.nextToken()
    }
    if (jp.currentToken != JsonToken.START_OBJECT) {
      // Any input that is not an object is skipped whole, including a nested array or object, and
      // the result is null.
      jp.skipChildren()
      return null
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      val fieldName = jp.currentName
      jp.nextToken()
      parseField(instance, fieldName, jp)
      // After parseField, this skips a nested value that no branch consumed, so the next loop step
      // lands on a field name.
      jp.skipChildren()
    }
    return instance
  }

  override fun parseField(instance: JsonAssetCredentialsProvider.CredentialsJsonFile, fieldName: String?, jp: JsonParser) {
    if ("credentials".equals(fieldName)) {
      if (jp.currentToken === JsonToken.START_ARRAY) {
        val arrayList = ArrayList<JsonAssetCredentialsProvider.JsonCredentialSet>()
        while (jp.nextToken() !== JsonToken.END_ARRAY) {
          // Each loop step leaves the parser on an element's first token, and the element mapper
          // parses from there.
          arrayList.add(jsonCredentialSetMapper.parse(jp))
        }
        instance.credentials = arrayList
      } else {
        // A non-array value, such as JSON null, clears the list instead of leaving a previous
        // value.
        instance.credentials = null
      }
    }
  }

  override fun serialize(
    `object`: JsonAssetCredentialsProvider.CredentialsJsonFile,
    jsonGenerator: JsonGenerator,
    writeStartAndEnd: Boolean
  ) {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject()
    }
    val lslist = `object`.credentials
    if (lslist != null) {
      jsonGenerator.writeFieldName("credentials")
      jsonGenerator.writeStartArray()
      for (lslistItem in lslist) {
        // Null items are dropped, so the written array can be shorter than the list.
        if (lslistItem != null) {
          jsonCredentialSetMapper.serialize(lslistItem, jsonGenerator, true)
        }
      }
      jsonGenerator.writeEndArray()
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject()
    }
  }

  companion object {

    private val jsonCredentialSetMapper = LoganSquare.mapperFor(JsonAssetCredentialsProvider.JsonCredentialSet::class.java)
  }
}
