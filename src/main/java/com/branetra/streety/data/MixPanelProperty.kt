/*
 * A property key whose value string is what gets sent to Mixpanel.
 */
package com.branetra.streety.data

interface MixPanelProperty {
    val value: String
}
