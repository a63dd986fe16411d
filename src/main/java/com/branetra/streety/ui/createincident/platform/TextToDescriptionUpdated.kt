/*
 * Converts each text change into DescriptionUpdated carrying the text as a String; an empty text
 * gives an empty description.
 */
package com.branetra.streety.ui.createincident.platform

import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.Interaction.DescriptionUpdated

import io.reactivex.functions.Function

internal object TextToDescriptionUpdated : Function<CharSequence, DescriptionUpdated> {
    override fun apply(commentText: CharSequence): DescriptionUpdated =
        DescriptionUpdated(commentText.toString())
}
