/*
 * Defines a base URL source that can be overridden and reset to its default.
 */
package com.branetra.streety.api.backend.network

interface StreetyBaseUrlProvider {
    fun provideBaseUrl(): String
    fun defaultBaseUrl(): String
    fun overrideBaseUrl(url: String)
    fun resetBaseUrlToDefault()
    /**
     * True whenever the current URL differs from the default, so overriding with the default URL
     * itself reports false.
     */
    fun isOverridingBaseUrl() = provideBaseUrl() != defaultBaseUrl()
}
