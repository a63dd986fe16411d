package com.branetra.streety.data

/**
 * Names of events tracked with plain string properties through [AnalyticsManager.trackEvent].
 */
object AppEvents {
    /**
     * The string is the reported event name; changing it changes what is reported.
     */
    const val RESIDENCE_CREATION_FLOW_STATUS = "Residence Creation Flow Status"
}
