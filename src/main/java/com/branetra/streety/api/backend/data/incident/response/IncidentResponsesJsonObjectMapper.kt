/*
 * Converts IncidentResponses to and from JSON one token at a time, using a Jackson streaming
 * parser and generator. parse walks the top-level object and passes each key, with the parser on
 * its value, to parseField, which fills the matching property. serialize writes the same five keys
 * back and leaves out any property that is null. List elements and map values are handed to the
 * per-type mappers and the ResponseState converter kept in the companion object, which parse and
 * serialize share.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.data.Neighbor
import java.io.IOException

// LoganSquare looks this mapper up by its class name.
class `IncidentResponses$$JsonObjectMapper` : JsonMapper<IncidentResponses>() {

    @Throws(IOException::class)
    override fun parse(p: JsonParser): IncidentResponses? {
        // Properties whose keys are absent from the JSON keep their null defaults.
        val instance = IncidentResponses()
        // A fresh parser has no current token yet, so it steps once to reach the first token; a
        // parser already on a value, as when an enclosing mapper calls this, is left where it is.
        if (p.getCurrentToken() == null) {
            p.nextToken()
        }
        // Any value other than an object, such as JSON null or an array, yields null; skipChildren
        // passes over a whole array so the caller's parser ends on its closing token.
        if (p.getCurrentToken() != JsonToken.START_OBJECT) {
            p.skipChildren()
            return null
        }
        while (p.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = p.getCurrentName()
            // Moves from the key onto its value, which is where parseField expects the parser to
            // be.
            p.nextToken()
            parseField(instance, fieldName, p)
            // After a known key, parseField leaves the parser on the value's last token, so this
            // does nothing; for an unknown key holding an object or array, it skips the whole
            // value so the next nextToken lands on a key.
            p.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: IncidentResponses?, fieldName: String?, p: JsonParser) {
        // Keys are matched exactly and case-sensitively, and unknown keys leave the instance
        // unchanged; each branch builds a new collection, so a repeated key keeps only its last
        // value.
        if ("messageResponses" == fieldName) {
            if (p.getCurrentToken() === JsonToken.START_ARRAY) {
                val collection = ArrayList<MessageResponse>()
                // Each nextToken moves onto an element's first token, and the element mapper
                // consumes that element; an empty array gives an empty list, not null.
                while (p.nextToken() !== JsonToken.END_ARRAY) {
                    val item = messageResponseMapper.parse(p)
                    collection.add(item)
                }
                instance!!.messages = collection
            } else {
                // Any non-array value, including JSON null, clears the list; an object here is
                // then skipped by skipChildren in parse.
                instance!!.messages = null
            }
        } else if ("neighbors" == fieldName) {
            if (p.getCurrentToken() === JsonToken.START_OBJECT) {
                val collection = HashMap<String, Neighbor?>()
                while (p.nextToken() !== JsonToken.END_OBJECT) {
                    val k = p.getText()
                    val currentToken = p.nextToken()
                    // Example: {"x": null, "y": {...}} gives a map with x mapped to null and y
                    // mapped to the Neighbor parsed from the nested object; a repeated key
                    // overwrites the earlier HashMap entry.
                    if (currentToken === JsonToken.VALUE_NULL) {
                        collection.put(k, null)
                    } else {
                        val item = neighborMapper.parse(p)
                        collection.put(k, item)
                    }
                }
                instance!!.neighbors = collection
            } else {
                instance!!.neighbors = null
            }
        } else if ("playbackResponses" == fieldName) {
            if (p.getCurrentToken() === JsonToken.START_ARRAY) {
                val collection = ArrayList<PlaybackAccessResponse>()
                while (p.nextToken() !== JsonToken.END_ARRAY) {
                    val item = playbackAccessResponseMapper.parse(p)
                    collection.add(item)
                }
                instance!!.playbackAccessList = collection
            } else {
                instance!!.playbackAccessList = null
            }
        } else if ("responseStates" == fieldName) {
            if (p.getCurrentToken() === JsonToken.START_OBJECT) {
                val collection = HashMap<String, ResponseState?>()
                while (p.nextToken() !== JsonToken.END_OBJECT) {
                    val k = p.getText()
                    val currentToken = p.nextToken()
                    if (currentToken === JsonToken.VALUE_NULL) {
                        collection.put(k, null)
                    } else {
                        // Values in this map go through the ResponseState type converter rather
                        // than an object mapper, with the same null handling as neighbors.
                        val item = responseStateConverter().parse(p)
                        collection.put(k, item)
                    }
                }
                instance!!.responseStatesByUserId = collection
            } else {
                instance!!.responseStatesByUserId = null
            }
        } else if ("videoResponses" == fieldName) {
            if (p.getCurrentToken() === JsonToken.START_ARRAY) {
                val collection = ArrayList<VideoResponse>()
                while (p.nextToken() !== JsonToken.END_ARRAY) {
                    val item = videoResponseMapper.parse(p)
                    collection.add(item)
                }
                instance!!.videoResponses = collection
            } else {
                instance!!.videoResponses = null
            }
        }
    }

    @Throws(IOException::class)
    override fun serialize(incidentResponses: IncidentResponses, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        // When writeStartAndEnd is false, the caller has already opened an object and these keys
        // are added to it.
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // Keys are written in a fixed order, but parseField matches by name and does not depend on
        // that order.
        val messages = incidentResponses.messages
        if (messages != null) {
            generator.writeFieldName("messageResponses")
            generator.writeStartArray()
            for (messageResponsesElement in messages) {
                if (messageResponsesElement != null) {
                    messageResponseMapper.serialize(messageResponsesElement, generator, true)
                }
            }
            generator.writeEndArray()
        }
        val neighbors = incidentResponses.neighbors
        if (neighbors != null) {
            generator.writeFieldName("neighbors")
            generator.writeStartObject()
            val entrySetResult = neighbors.entries
            for ((key, value) in entrySetResult) {
                // A null map value is written as JSON null, so each field name is followed by the
                // value token the parse loop relies on.
                generator.writeFieldName(key)
                if (value != null) {
                    neighborMapper.serialize(value, generator, true)
                } else {
                    generator.writeNull()
                }
            }
            generator.writeEndObject()
        }
        val playbackAccessList = incidentResponses.playbackAccessList
        if (playbackAccessList != null) {
            generator.writeFieldName("playbackResponses")
            generator.writeStartArray()
            for (playbackAccessListElement in playbackAccessList) {
                if (playbackAccessListElement != null) {
                    playbackAccessResponseMapper.serialize(playbackAccessListElement, generator, true)
                }
            }
            generator.writeEndArray()
        }
        val responseStatesByUserId = incidentResponses.responseStatesByUserId
        if (responseStatesByUserId != null) {
            generator.writeFieldName("responseStates")
            generator.writeStartObject()
            val entrySetResult = responseStatesByUserId.entries
            for ((key, value) in entrySetResult) {
                generator.writeFieldName(key)
                if (value != null) {
                    // The loop has already written the key, so the converter gets a null field
                    // name and false, and writes only the value.
                    responseStateConverter().serialize(value, null, false, generator)
                } else {
                    generator.writeNull()
                }
            }
            generator.writeEndObject()
        }
        val videoResponses = incidentResponses.videoResponses
        if (videoResponses != null) {
            generator.writeFieldName("videoResponses")
            generator.writeStartArray()
            for (videoResponsesElement in videoResponses) {
                if (videoResponsesElement != null) {
                    videoResponseMapper.serialize(videoResponsesElement, generator, true)
                }
            }
            generator.writeEndArray()
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }

    companion object {
        /**
         * Mappers are fetched once, when the companion is initialised, and reused by every parse
         * and serialize call.
         */
        private val videoResponseMapper = LoganSquare.mapperFor<VideoResponse>(VideoResponse::class.java)
        private val playbackAccessResponseMapper = LoganSquare.mapperFor<PlaybackAccessResponse>(PlaybackAccessResponse::class.java)
        private val neighborMapper = LoganSquare.mapperFor<Neighbor>(Neighbor::class.java)
        private val messageResponseMapper = LoganSquare.mapperFor<MessageResponse>(MessageResponse::class.java)

        private var cachedResponseStateConverter: TypeConverter<ResponseState>? = null

        /**
         * Looks up the ResponseState converter from LoganSquare on first use and returns the
         * cached one after that.
         */
        private fun responseStateConverter(): TypeConverter<ResponseState> {
            if (cachedResponseStateConverter == null) {
                cachedResponseStateConverter = LoganSquare.typeConverterFor(ResponseState::class.java)
            }
            return cachedResponseStateConverter as TypeConverter<ResponseState>
        }
    }

}
