/*
 * Turns key="value" pairs of an auth details header into a map, dropping blank pairs and realm.
 */
package com.branetra.auth.util

import kotlin.text.Regex

class AuthHeaderUtil {
    companion object {
        // should find delim: realm="example-realm", qop="auth", algorithm="MD5-sess", nonce="<nonce>", charset="utf-8"
        private val authHeaderRegex = Regex("""[,\s]\s*(.*?)="(.*?)"""")

        fun parseAuthDetailsHeaderString(headerString: String): Map<String, String> {
            // Each key must follow a comma or whitespace; toMap keeps the last value of a repeated
            // key.
            return authHeaderRegex.findAll(headerString).map { (it.groups[1]?.value ?: "") to (it.groups[2]?.value ?: "") }
                .filter { it.first.isNotBlank() && it.second.isNotBlank() && it.first != "realm" }.toList().toMap()
        }
    }
}
