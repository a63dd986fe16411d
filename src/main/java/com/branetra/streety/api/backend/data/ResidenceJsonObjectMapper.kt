package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter

// LoganSquare finds this mapper by the name "Residence$$JsonObjectMapper".
class `Residence$$JsonObjectMapper` : JsonMapper<Residence>() {

    /**
     * Shared by every call to this mapper; the Location mapper is looked up once here rather than
     * per field.
     */
    companion object {
        protected val zonedDateTimeConverter = ZonedDateTimeConverter()
        private val locationMapper = LoganSquare.mapperFor(Location::class.java)
    }

    /**
     * Returns null, not an empty Residence, when the current token is not an object start, e.g. a
     * JSON null or a bare string; such a value is skipped as a whole so the caller's parser stays
     * aligned.
     */
    override fun parse(jsonParser: JsonParser): Residence? {
        val residence = Residence()
        // A fresh parser has no current token yet, so it must be advanced once before the
        // START_OBJECT check.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass reads a field name, moves onto its value, then skips any children the field
        // handler did not consume; unknown keys holding arrays or objects are thus stepped over
        // instead of being read as further field names.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(residence, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return residence
    }

    /**
     * Parses a single field from the JSON data and sets the corresponding field value in the given Residence object.
     *
     * This function takes a Residence object, a field name, and a JsonParser as parameters. It examines the field
     * name and reads the corresponding value from the JSON data. It then sets the value in the appropriate field
     * of the Residence object. If the field name does not match any known field, the function does nothing.
     *
     * @param instance The Residence object to update with the parsed field value.
     * @param fieldName The name of the field in the JSON data.
     * @param jsonParser The JsonParser used to read the JSON data.
     */
    override fun parseField(instance: Residence?, fieldName: String?, jsonParser: JsonParser) {
        // Assumes instance is non-null; parse always passes a freshly built Residence.
        if ("creationTime" == fieldName) {
            instance!!.creationTime = zonedDateTimeConverter.parse(jsonParser)
        } else if ("id" == fieldName) {
            // A JSON null or any value with no string form gives null.
            instance!!.id = jsonParser.getValueAsString(null)
        } else if ("location" == fieldName) {
            instance!!.location = locationMapper.parse(jsonParser)
        } else if ("updatedTime" == fieldName) {
            instance!!.modificationTime = zonedDateTimeConverter.parse(jsonParser)
        } else if ("moved" == fieldName) {
            // An explicit JSON null stays null rather than being coerced to false or 0 by the
            // valueAs getters.
            instance!!.moved = if (jsonParser.currentToken == JsonToken.VALUE_NULL) null else jsonParser.valueAsBoolean
        } else if ("neighborhoodRadius" == fieldName) {
            instance!!.neighborhoodRadius = if (jsonParser.currentToken == JsonToken.VALUE_NULL) null else jsonParser.valueAsInt
        } else if ("occupancyConfirmed" == fieldName) {
            instance!!.occupancyConfirmed = if (jsonParser.currentToken == JsonToken.VALUE_NULL) null else jsonParser.valueAsBoolean
        } else if ("panelId" == fieldName) {
            instance!!.panelId = if (jsonParser.currentToken == JsonToken.VALUE_NULL) null else jsonParser.valueAsLong
        } else if ("receivedInteraction" == fieldName) {
            instance!!.receivedInteraction = if (jsonParser.currentToken == JsonToken.VALUE_NULL) null else jsonParser.valueAsBoolean
        } else if ("sentInteraction" == fieldName) {
            instance!!.sentInteraction = if (jsonParser.currentToken == JsonToken.VALUE_NULL) null else jsonParser.valueAsBoolean
        } else if ("sentInvites" == fieldName) {
            instance!!.sentInvites = if (jsonParser.currentToken == JsonToken.VALUE_NULL) null else jsonParser.valueAsBoolean
        } else if ("visible" == fieldName) {
            instance!!.visible = if (jsonParser.currentToken == JsonToken.VALUE_NULL) null else jsonParser.valueAsBoolean
        }
    }

    /**
     * Serializes a Residence object into JSON and writes it to the provided JsonGenerator.
     *
     * This function takes a Residence object, a JsonGenerator, and a boolean value as parameters. It writes
     * the Residence object's fields as JSON fields using the JsonGenerator. If the includeStartAndEnd parameter
     * is true, the function writes the start and end object markers for the JSON object.
     *
     * @param `object` The Residence object to serialize.
     * @param jsonGenerator The JsonGenerator used to write the JSON data.
     * @param includeStartAndEnd A boolean value indicating whether to include the start and end object markers
     *                           in the JSON output.
     */
    override fun serialize(`object`: Residence, jsonGenerator: JsonGenerator, includeStartAndEnd: Boolean) {
        if (includeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Unlike the fields below, the timestamps go through the converter even when null, so how
        // a null time is written is decided there.
        zonedDateTimeConverter.serialize(`object`.creationTime, "creationTime", true, jsonGenerator)
        // Null fields are omitted rather than written as JSON null, so a round trip of a partly
        // filled Residence sends only the set keys.
        if (`object`.id != null) {
            jsonGenerator.writeStringField("id", `object`.id)
        }
        if (`object`.location != null) {
            // The field name is written here and the nested mapper adds its own braces, hence true
            // for includeStartAndEnd.
            jsonGenerator.writeFieldName("location")
            locationMapper.serialize(`object`.location!!, jsonGenerator, true)
        }
        // Written under "updatedTime" to match the key read by parseField.
        zonedDateTimeConverter.serialize(`object`.modificationTime, "updatedTime", true, jsonGenerator)
        if (`object`.moved != null) {
            jsonGenerator.writeBooleanField("moved", `object`.moved!!)
        }
        if (`object`.neighborhoodRadius != null) {
            jsonGenerator.writeNumberField("neighborhoodRadius", `object`.neighborhoodRadius!!)
        }
        if (`object`.occupancyConfirmed != null) {
            jsonGenerator.writeBooleanField("occupancyConfirmed", `object`.occupancyConfirmed!!)
        }
        if (`object`.panelId != null) {
            jsonGenerator.writeNumberField("panelId", `object`.panelId!!)
        }
        if (`object`.receivedInteraction != null) {
            jsonGenerator.writeBooleanField("receivedInteraction", `object`.receivedInteraction!!)
        }
        if (`object`.sentInteraction != null) {
            jsonGenerator.writeBooleanField("sentInteraction", `object`.sentInteraction!!)
        }
        if (`object`.sentInvites != null) {
            jsonGenerator.writeBooleanField("sentInvites", `object`.sentInvites!!)
        }
        if (`object`.visible != null) {
            jsonGenerator.writeBooleanField("visible", `object`.visible!!)
        }
        if (includeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
