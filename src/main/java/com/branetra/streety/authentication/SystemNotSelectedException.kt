/*
 * A SessionInitializationException subtype that adds no fields, message or behavior.
 */
package com.branetra.streety.authentication

class SystemNotSelectedException : SessionInitializationException()
