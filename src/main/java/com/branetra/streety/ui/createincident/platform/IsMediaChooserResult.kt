package com.branetra.streety.ui.createincident.platform

import com.trello.navi2.model.ActivityResult

import io.reactivex.functions.Predicate

/**
 * Keeps only results with request code 8675; other activity results pass through untouched.
 */
internal object IsMediaChooserResult : Predicate<ActivityResult> {
    // 8675 is the request code of the media chooser
    override fun test(activityResult: ActivityResult): Boolean =
        activityResult.requestCode() == 8675
}
