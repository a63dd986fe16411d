/*
 * Exception subclass that only carries a message, with no extra fields or behavior.
 */
package com.branetra.streety.ui.login.platform

class SystemAssignmentValidationException(message: String) : Exception(message)
