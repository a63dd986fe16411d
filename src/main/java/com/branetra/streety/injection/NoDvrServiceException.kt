package com.branetra.streety.injection

/**
 * Playback components were asked for while the residence has no DVR available.
 */
class NoDvrServiceException(message: String, cause: Throwable? = null) : Exception(message, cause)
