/*
 * Reads and writes a MessageResponse as JSON with Jackson's streaming API, using the same
 * key-by-key loop as the attachment mapper. creationTime passes through a shared
 * ZonedDateTimeConverter, and mediaAttachments passes through the registered MediaAttachment
 * mapper. Both helpers are held in the companion object.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter

class `MessageResponse$$JsonObjectMapper` : JsonMapper<MessageResponse>() {
	override fun parse(jsonParser: JsonParser): MessageResponse? {
		val instance = MessageResponse()
		if (jsonParser.currentToken == null) {
			jsonParser.nextToken()
		}

		if (jsonParser.currentToken != JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}

		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jsonParser.currentName
			jsonParser.nextToken()

			parseField(instance, fieldName, jsonParser)

			jsonParser.skipChildren()
		}
		return instance
	}

	override fun parseField(instance: MessageResponse, fieldName: String?, jsonParser: JsonParser) {
		if ("creationTime" == fieldName)
			instance.creationTime = zonedDateTimeConverter.parse(jsonParser)
		else if ("id" == fieldName)
			instance.id = jsonParser.getValueAsString(null)
		else if ("ignored" == fieldName)
			// ignored is not nullable, so a JSON null here is read through getValueAsBoolean,
			// which gives false.
			instance.ignored = jsonParser.valueAsBoolean
		else if ("message" == fieldName)
			instance.message = jsonParser.getValueAsString(null)
		else if ("residenceId" == fieldName)
			instance.residenceId = jsonParser.getValueAsString(null)
		else if ("mediaAttachments" == fieldName) {
			if (jsonParser.currentToken === JsonToken.START_ARRAY) {
				val collection = ArrayList<MediaAttachment>()
				// Each nextToken steps onto one element, and the attachment mapper reads an object
				// from its START_OBJECT through its END_OBJECT. For [{...},{...}], two attachments
				// are added and the loop stops on END_ARRAY.
				while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
					collection.add(mediaAttachmentMapper.parse(jsonParser))
				}
				instance.attachments = collection
			} else {
				instance.attachments = null
			}
		}
	}

	override fun serialize(mediaAttachment: MessageResponse, jsonGenerator: JsonGenerator, isRoot: Boolean) {
		if (isRoot) {
			jsonGenerator.writeStartObject()
		}

		if (mediaAttachment.attachments != null) {
			jsonGenerator.writeFieldName("mediaAttachments")
			jsonGenerator.writeStartArray()
			for (mediaAttachmentElement in mediaAttachment.attachments!!) {
				if (mediaAttachmentElement != null) {
					// isRoot is true because no object is open inside the array, so each element
					// writes its own braces.
					mediaAttachmentMapper.serialize(mediaAttachmentElement, jsonGenerator, true)
				}
			}
			jsonGenerator.writeEndArray()
		}

		zonedDateTimeConverter.serialize(mediaAttachment.creationTime, "creationTime", true, jsonGenerator)
		if (mediaAttachment.id != null) {
			jsonGenerator.writeStringField("id", mediaAttachment.id)
		}
		// Unlike the other properties, ignored is written even when it holds its default false.
		jsonGenerator.writeBooleanField("ignored", mediaAttachment.ignored)
		if (mediaAttachment.message != null) {
			jsonGenerator.writeStringField("message", mediaAttachment.message)
		}
		if (mediaAttachment.residenceId != null) {
			jsonGenerator.writeStringField("residenceId", mediaAttachment.residenceId)
		}

		if (isRoot) {
			jsonGenerator.writeEndObject()
		}
	}

	/**
	 * One converter and one mapper lookup are shared by every instance of this mapper.
	 */
	companion object {

		private val zonedDateTimeConverter = ZonedDateTimeConverter()

		private val mediaAttachmentMapper = LoganSquare.mapperFor(MediaAttachment::class.java)
	}
}
