/*
 * Turns a chooser activity result into a media interaction. A successful result carrying an Intent
 * becomes MediaUpdated with that Intent's data; anything else becomes MediaUpdateFailed.
 */
package com.branetra.streety.ui.createincident.platform

import android.app.Activity

import com.trello.navi2.model.ActivityResult
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.Interaction
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.Interaction.MediaUpdateFailed
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.Interaction.MediaUpdated

import io.reactivex.functions.Function

internal object ChooserResultToMediaInteraction : Function<ActivityResult, Interaction> {
    override fun apply(activityResult: ActivityResult): Interaction {
        val data = activityResult.data()
        // Both checks are needed: a canceled result, or one without an Intent, yields the failure,
        // and data.data is read only from a non-null Intent.
        return if (activityResult.resultCode() == Activity.RESULT_OK && data != null) {
            MediaUpdated(data.data)
        } else {
            MediaUpdateFailed(RuntimeException("Error getting media from chooser"))
        }
    }
}
