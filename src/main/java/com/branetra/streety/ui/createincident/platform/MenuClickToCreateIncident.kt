/*
 * Maps a menu click to the single CreateIncident interaction without checking which item was
 * clicked; IsSendMenuItem is the predicate that tests for the send item.
 */
package com.branetra.streety.ui.createincident.platform

import android.view.MenuItem

import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.Interaction

import io.reactivex.functions.Function

internal object MenuClickToCreateIncident : Function<MenuItem, Interaction.CreateIncident> {
    override fun apply(menuItem: MenuItem): Interaction.CreateIncident =
        Interaction.CreateIncident
}
