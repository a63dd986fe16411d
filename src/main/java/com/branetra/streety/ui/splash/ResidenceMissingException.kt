/*
 * Exception carrying only a message, raised by selectResidence when a user has no residence.
 */
package com.branetra.streety.ui.splash

class ResidenceMissingException(message: String) : Exception(message)
