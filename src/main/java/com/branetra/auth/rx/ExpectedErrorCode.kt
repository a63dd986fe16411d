package com.branetra.auth.rx

import retrofit2.Response

/**
 * Provides a marker for when the expected http error occurs.
 */
data class ExpectedErrorCode(val response: Response<*>)
