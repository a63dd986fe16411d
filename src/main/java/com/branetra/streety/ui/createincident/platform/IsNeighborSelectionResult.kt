/*
 * Accepts only activity results that have request code 3243 and RESULT_OK; canceled or failed
 * results with that code are filtered out as well.
 */
package com.branetra.streety.ui.createincident.platform

import android.app.Activity

import com.trello.navi2.model.ActivityResult

import io.reactivex.functions.Predicate

internal object IsNeighborSelectionResult : Predicate<ActivityResult> {
    override fun test(activityResult: ActivityResult): Boolean =
        activityResult.requestCode() == 3243
        &&  activityResult.resultCode() == Activity.RESULT_OK
}
