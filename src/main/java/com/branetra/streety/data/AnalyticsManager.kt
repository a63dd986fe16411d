/*
 * Declares analytics operations: event tracking, super and people properties, identity changes,
 * reset and flush.
 */
package com.branetra.streety.data

interface AnalyticsManager {
    fun trackEvent(event: StreetyEvent)

    fun trackEvent(event: String, properties: Map<String, Any>)

    fun setSuperProperty(key: SuperProperty, value: Any)

    fun setSuperProperties(properties: Map<SuperProperty, Any>)

    /**
     * The defaults let callers omit setOnce, which then overwrites, and the increment amount,
     * which then is 1.0.
     */
    fun setPeopleProperty(key: PeopleProperty, value: Any, setOnce: Boolean = false)

    fun setPeopleProperties(properties: Map<PeopleProperty, Any>)

    fun incrementPeopleProperty(key: PeopleProperty, amount: Double = 1.0)

    fun login(id: String)

    fun signUp(id: String)

    fun reset()

    fun flush()
}
