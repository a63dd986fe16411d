/*
 * Turns each trigger event into a stream of load statuses for the account's Branetra systems. Each
 * trigger is paired with the latest user. If user.hasBranetra() is non-null, the systems are
 * fetched on the io scheduler, emitting InFlight, then Success or Failure on the main thread.
 * Otherwise the trigger yields a single Failure.
 */
package com.branetra.streety.ui.profile.vivintsystemselect

import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.api.contract.branetra.BranetraSystem

import dagger.Binds
import dagger.Module

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class BranetraSystemLoadTransformer @Inject constructor(
        private val accountManager: AccountManager,
        private val userObservable: Observable<User>
) : ObservableTransformer<Unit, BranetraSystemLoadTransformer.Status> {

    sealed class Status {
        object InFlight : Status()
        data class Success(val systems: List<BranetraSystem>) : Status()
        data class Failure(val error: Throwable) : Status()
    }

    /**
     * withLatestFrom drops any trigger that arrives before userObservable has emitted once.
     * Because flatMap is used, fetches from rapid triggers run concurrently and their statuses can
     * interleave. Success is cast to Status so that onErrorReturn and startWith can emit the other
     * subtypes.
     */
    override fun apply(triggerEvents: Observable<Unit>): Observable<Status> =
            triggerEvents.withLatestFrom(userObservable,
                    BiFunction<Unit, User, Pair<Unit, User>> { t, u -> Pair(t, u) })
                    .flatMap { (_, user) ->
                        if (user.hasBranetra() != null) accountManager.getBranetraSystems()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map { Status.Success(it) as Status }
                                .onErrorReturn {
                                    // The error is logged and turned into a Failure status, so a
                                    // failed fetch does not end the outer stream.
                                    Timber.e(it)
                                    Status.Failure(it)
                                }
                                .startWith(Status.InFlight)
                        else Observable.just(Status.Failure(IllegalStateException(
                                "attempting to get branetra user without a session")))
                    }


    /**
     * Lets Dagger supply this class wherever an ObservableTransformer<Unit, Status> is injected.
     */
    @Module
    abstract class BindingModule {
        @Binds
        abstract fun transformer(impl: BranetraSystemLoadTransformer)
                : ObservableTransformer<Unit, Status>
    }
}
