/*
 * Converts SplatBranetraCamera to and from JSON with LoganSquare's Jackson streaming API. parse
 * checks that the input is an object, then hands each field's value token to parseField, which
 * fills the matching property and ignores unknown keys. serialize writes the same short keys back
 * and leaves out null properties.
 */
package com.branetra.streety.api.contract.branetra

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

// LoganSquare finds this mapper by its class name.
class `SplatBranetraCamera$$JsonObjectMapper` : JsonMapper<SplatBranetraCamera>() {

   @Throws(IOException::class)
   override fun parse(parser: JsonParser): SplatBranetraCamera? {
      val instance: SplatBranetraCamera = SplatBranetraCamera()
      // A fresh parser has no current token yet, so it is advanced once before the object check.
      if (parser.getCurrentToken() == null) {
         parser.nextToken()
      }
      if (parser.getCurrentToken() !== JsonToken.START_OBJECT) {
         // Input that is not an object, such as an array or a bare string, is skipped whole and
         // yields null rather than a partly filled instance.
         parser.skipChildren()
         return null
      }
      while (parser.nextToken() !== JsonToken.END_OBJECT) {
         val fieldName: String? = parser.getCurrentName()
         parser.nextToken()
         parseField(instance, fieldName, parser)
         // Moves past any object or array value that parseField left unread, so the next token
         // read is the following field name.
         parser.skipChildren()
      }
      return instance
   }

   @Throws(IOException::class)
   override fun parseField(instance: SplatBranetraCamera, fieldName: String?, parser: JsonParser) {
      if ("t" == fieldName) {
         instance.cameraType = parser.getValueAsString(null)
      }
      else if ("dn" == fieldName) {
         instance.deviceName = parser.getValueAsString(null)
      }
      else if ("cmac" == fieldName) {
         instance.macAddress = parser.getValueAsString(null)
      }
      else if ("cpt" == fieldName) {
         instance.noIdea = if (parser.currentToken != JsonToken.VALUE_NULL) parser.getValueAsInt() else null
      }
      else if ("did" == fieldName) {
         instance.panelCameraId = if (parser.currentToken != JsonToken.VALUE_NULL) parser.getValueAsInt() else null
      }
      else if ("dvre" == fieldName) {
         instance.playbackEnabled = if (parser.currentToken != JsonToken.VALUE_NULL) parser.getValueAsBoolean() else null
      }
   }

   @Throws(IOException::class)
   override fun serialize(instance: SplatBranetraCamera?, generator: JsonGenerator, writeStartAndEnd: Boolean) {
      if (writeStartAndEnd) {
         generator.writeStartObject()
      }
      // The !! throws on a null instance. Because null properties are omitted, a null
      // playbackEnabled comes back after a round trip as false, its constructor default.
      instance!!.cameraType?.let { generator.writeStringField("t", it) }
      instance.deviceName?.let { generator.writeStringField("dn", it) }
      instance.macAddress?.let { generator.writeStringField("cmac", it) }
      instance.noIdea?.let { generator.writeNumberField("cpt", it) }
      instance.panelCameraId?.let { generator.writeNumberField("did", it) }
      instance.playbackEnabled?.let { generator.writeBooleanField("dvre", it) }
      if (writeStartAndEnd) {
         generator.writeEndObject()
      }
   }
}
