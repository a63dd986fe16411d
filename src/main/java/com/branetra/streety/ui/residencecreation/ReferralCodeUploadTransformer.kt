/*
 * Turns each incoming referral code into a stream of upload statuses: InFlight first, then Success
 * or Failure once the account manager's update ends. Each code gets its own inner stream through
 * flatMap, so uploads can overlap and their statuses can interleave. The update runs on the io
 * scheduler and results arrive on the main thread. Errors are logged and turned into Failure
 * items, so a failed upload does not end the outer stream.
 */
package com.branetra.streety.ui.residencecreation

import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.account.StreetWatchApiPrefs
import com.branetra.streety.api.contract.account.data.ReferralCode
import com.branetra.streety.framework.rx.andThenJustObserve

import dagger.Binds
import dagger.Module

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class ReferralCodeUploadTransformer @Inject constructor(
    private val accountManager: AccountManager,
    private val prefs: StreetWatchApiPrefs
) : ObservableTransformer<ReferralCode, ReferralCodeUploadTransformer.Status> {
    sealed class Status {
        data class InFlight(val referralCode: ReferralCode) : Status()
        data class Success(val referralCode: ReferralCode) : Status()
        data class Failure(val referralCode: ReferralCode, val error: Throwable) : Status()
    }

    @Module
    abstract class BindingModule {
        @Binds
        abstract fun transformer(impl: ReferralCodeUploadTransformer): ObservableTransformer<ReferralCode, Status>
    }

    override fun apply(upstream: Observable<ReferralCode>): Observable<Status> {
        // doOnNext sits before onErrorReturn and startWith, so the stored referral user id is
        // cleared only for items emitted after the update, never for InFlight or Failure.
        return upstream.flatMap { code ->
                accountManager.updateReferral(code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .andThenJustObserve { Status.Success(code) as Status }
                    .doOnNext { prefs.referralUserId = null }
                    .onErrorReturn { error: Throwable ->
                        Timber.e(error, "Error updating referral code")
                        Status.Failure(code, error)
                    }
                    .startWith(Status.InFlight(code))
            }
    }
}
