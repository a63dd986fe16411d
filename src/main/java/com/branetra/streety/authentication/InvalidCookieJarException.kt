/*
 * Session start-up failure with no message, cause or extra fields.
 */
package com.branetra.streety.authentication

class InvalidCookieJarException : SessionInitializationException()
