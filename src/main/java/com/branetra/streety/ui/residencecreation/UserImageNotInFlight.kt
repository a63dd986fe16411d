/*
 * A filter predicate that drops InFlight image upload statuses, so UserImageStatusToInteraction
 * only sees finished ones.
 */
package com.branetra.streety.ui.residencecreation

import io.reactivex.functions.Predicate

internal object UserImageNotInFlight : Predicate<UserImageUploadTransformer.Status> {

	override fun test(status: UserImageUploadTransformer.Status): Boolean {
		return status !is UserImageUploadTransformer.Status.InFlight
	}

}
