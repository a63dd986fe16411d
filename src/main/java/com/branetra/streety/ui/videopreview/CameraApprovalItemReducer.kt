package com.branetra.streety.ui.videopreview

/**
 * Timeout value for retries, in units chosen by the code that uses it.
 */
const val RETRY_TIMEOUT = 10L
