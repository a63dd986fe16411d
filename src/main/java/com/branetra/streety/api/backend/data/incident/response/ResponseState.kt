/*
 * Lists the states of an incident response, each paired with its JSON string. The nested converter
 * maps states to and from that exact, case-sensitive string.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.typeconverters.StringBasedTypeConverter

enum class ResponseState(val jsonValue: String) {
    IGNORED("ignored"),
    NO_RESPONSE("noResponse"),
    RESPONDED("responded");

    class JsonConverter : StringBasedTypeConverter<ResponseState>() {
        override fun convertToString(state: ResponseState): String = state.jsonValue

        /**
         * A linear search over the values; an unmatched string such as "Responded" throws instead
         * of returning null.
         */
        override fun getFromString(string: String): ResponseState = ResponseState.values()
            .firstOrNull { it.jsonValue == string }
            ?: throw IllegalArgumentException("invalid value for enum type ResponseState: $string")
    }
}
