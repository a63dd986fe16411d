/*
 * Implements AnalyticsManager by forwarding each call to the injected MixpanelAPI. Typed property
 * keys become plain string maps through toMapStringAny, which uses each key's value string. People
 * calls go through mixpanel.people.
 */
package com.branetra.streety.data

import com.mixpanel.android.mpmetrics.MixpanelAPI
import javax.inject.Inject

class MixpanelAnalyticsManager @Inject constructor(val mixpanel: MixpanelAPI) : AnalyticsManager {
    override fun trackEvent(event: StreetyEvent) {
        mixpanel.trackMap(event.key, event.properties.toMapStringAny())
    }

    override fun trackEvent(event: String, properties: Map<String, Any>) {
        mixpanel.trackMap(event, properties)
    }

    override fun setSuperProperty(key: SuperProperty, value: Any) {
        mixpanel.registerSuperPropertiesMap(mapOf(key.value to value))
    }

    override fun setSuperProperties(properties: Map<SuperProperty, Any>) {
        mixpanel.registerSuperPropertiesMap(properties.toMapStringAny())
    }

    override fun setPeopleProperty(key: PeopleProperty, value: Any, setOnce: Boolean) {
        if (setOnce)
            mixpanel.people.setOnce(key.value, value)
        else
            mixpanel.people.set(key.value, value)
    }

    override fun setPeopleProperties(properties: Map<PeopleProperty, Any>) {
        mixpanel.people.setMap(properties.toMapStringAny())
    }

    override fun incrementPeopleProperty(key: PeopleProperty, amount: Double) {
        mixpanel.people.increment(key.value, amount)
    }

    override fun login(id: String) {
        // Both identify calls are made, so events and people updates use the same id.
        mixpanel.identify(id)
        mixpanel.people.identify(id)
    }

    override fun signUp(id: String) {
        // Registers id as an alias of the current distinct id.
        mixpanel.alias(id, mixpanel.distinctId)
    }

    override fun reset() {
        mixpanel.reset()
    }

    override fun flush() {
        mixpanel.flush()
    }

    /**
     * If two keys share a value string, toMap keeps the last pair, so the later entry wins.
     */
    private fun Map<out MixPanelProperty, Any>.toMapStringAny(): Map<String, Any> = map { it.key.value to it.value }.toMap()
}
