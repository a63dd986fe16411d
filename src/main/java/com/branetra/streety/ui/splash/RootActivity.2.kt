package com.branetra.streety.ui.splash

import com.branetra.streety.api.contract.account.data.Residence
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.authentication.SessionManager
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.PeopleProperty
import com.branetra.streety.data.SuperProperty
import com.branetra.streety.injection.ResidenceComponent
import com.branetra.streety.injection.UserComponent
import io.reactivex.Single
import timber.log.Timber

/**
 * Takes the first user emission only, then picks a residence, records analytics and selects it in
 * the session. Errors with ResidenceMissingException when the user has no residences.
 */
fun Single<UserComponent>.selectResidence(
    sessionManager: SessionManager,
    analyticsManager: AnalyticsManager
): Single<ResidenceComponent> {
    return flatMap { it.userObservable().take(1).singleOrError() }
        .flatMap {
            var theResidence: Residence? = null
            val residences = it.residences
            // With more than one residence only the first is used and an error is logged; both
            // branches pick the same element.
            if (residences.size > 1) {
                //need to handle multiple residence
                Timber.e("got multiple residences back!! we're not setup to handle the selection yet")
                theResidence = residences.firstOrNull()
            } else {
                theResidence = residences.firstOrNull()
            }
            if (theResidence == null) {
                Single.error<ResidenceComponent>(ResidenceMissingException("residence missing"))
            } else {
                // Analytics properties and sign-up are recorded before the residence is selected,
                // so they are set by the time the ResidenceComponent is emitted.
                setSuperProperties(it, theResidence, analyticsManager)
                setPeopleProperties(it, theResidence, analyticsManager)
                analyticsManager.signUp(it.id)
                sessionManager.selectResidence(theResidence)
            }
        }
}

private fun setSuperProperties(
    user: User,
    res: Residence,
    analyticsManager: AnalyticsManager
) {
    analyticsManager.setSuperProperties(
        mapOf(
            SuperProperty.EMAIL to (user.email ?: "problem with email"),
            SuperProperty.NAME to (user.name ?: "problem with name"),
            SuperProperty.PANEL_ID to res.panelId
        )
    )
}

private fun setPeopleProperties(
    user: User,
    res: Residence,
    analyticsManager: AnalyticsManager
) {
    analyticsManager.setPeopleProperties(
        mapOf(
            PeopleProperty.EMAIL to (user.email ?: "problem with email"),
            PeopleProperty.NAME to (user.name ?: "problem with name"),
            PeopleProperty.PANEL_ID to res.panelId
        )
    )
}
