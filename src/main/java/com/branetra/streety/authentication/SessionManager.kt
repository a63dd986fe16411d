/*
 * Defines the login session contract: restore or start it to get a UserComponent, select a
 * residence or system to get a ResidenceComponent, and tear it down. Two default methods chain
 * teardown to a restart. logout signs the identity out, clears session data, then relaunches
 * RootActivity as a fresh task.
 */
package com.branetra.streety.authentication

import android.app.Activity
import android.content.Intent
import com.branetra.streety.api.contract.account.data.Residence
import com.branetra.streety.api.contract.branetra.BranetraSystem
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.injection.ResidenceComponent
import com.branetra.streety.injection.UserComponent
import com.branetra.streety.ui.splash.RootActivity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface SessionManager {
    fun analyticsManager(): AnalyticsManager

    fun restoreSession(): Single<UserComponent>
    fun connectSystem(residence: Residence, system: BranetraSystem?): Single<ResidenceComponent>
    fun identityLogout(): Completable
    fun clearSessionData(): Completable

    fun logout(activity: Activity) {
        // clearSessionData starts only after identityLogout completes. If sign-out fails, the data
        // is not cleared and the session is not restarted.
        val completable = identityLogout().andThen(clearSessionData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Errors from either step go to TimberError. Only success reaches restartSession, on the
        // main thread.
        completable.subscribe({ restartSession(activity) }, { TimberError(it) })
    }

    fun currentResidenceComponent(): ResidenceComponent?

    fun restartSession(activity: Activity) {
        activity.startAndFinish(RootActivity.intent(activity).apply {
            // CLEAR_TASK with NEW_TASK removes every activity in the existing task, so back
            // navigation cannot return to screens from the old session.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    fun authenticated(): Boolean
    fun initSession(): Single<UserComponent>

    fun registerFirebaseToken()
    fun selectResidence(residence: Residence): Single<ResidenceComponent>

    fun hasSession(): Boolean
}
