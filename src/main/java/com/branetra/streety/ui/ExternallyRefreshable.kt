package com.branetra.streety.ui

/**
 * Denotes a UI element that can be externally refreshed.
 */
interface ExternallyRefreshable {

    /**
     * Called when something external to the UI element requests its contents to be refreshed.
     */
    fun onExternalRefreshRequested()

}
