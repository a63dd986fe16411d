/*
 * Lists property names, each carrying its text value under MixPanelProperty.
 */
package com.branetra.streety.data

enum class SuperProperty(override val value: String) : MixPanelProperty {
    NAME("Name"),
    EMAIL("Email"),
    PANEL_ID("Panel ID"),
    NEIGHBOR_COUNT("Neighbor Count")
}
