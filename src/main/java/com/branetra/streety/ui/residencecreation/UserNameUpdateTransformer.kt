/*
 * Turns requested display names into update status events, comparing each name against the latest
 * User before calling AccountManager.updateUserDetails. Names that arrive before userObservable
 * has emitted are dropped by withLatestFrom. A Dagger module exposes the class under the generic
 * transformer type.
 */
package com.branetra.streety.ui.residencecreation

import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.account.data.User
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class UserNameUpdateTransformer
    @Inject constructor(
        private val accountManager: AccountManager,
        private val userObservable: Observable<User>
    ) : ObservableTransformer<String, UserNameUpdateTransformer.Status> {

    override fun apply(triggerEvents: Observable<String>) =
        triggerEvents
                .withLatestFrom(userObservable, { newName, user -> newName to user })
                .flatMap { (newName, user) ->
                    // Skip the network call when the name is unchanged
                    if(user.name == newName) {
                        // Example: with current name "Ann" and request "Ann", this emits a single
                        // Success("Ann") with no InFlight, so callers cannot count on InFlight
                        // always coming before Success.
                        Observable.just(Status.Success(newName))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                    } else {
                        // flatMap lets overlapping requests run at once, so their statuses may
                        // interleave and finish out of order.
                        accountManager
                                .updateUserDetails(fullName = newName)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .toObservable()
                                .map<Status> { Status.Success(newName) }
                                .onErrorReturn {
                                    // Because the error is mapped to Failure after observeOn, it
                                    // is delivered on the main thread, and the outer stream keeps
                                    // handling later triggers.
                                    Timber.e(it)
                                    Status.Failure(newName, it)
                                }
                                .startWith(Status.InFlight(newName))
                    }
                }

    sealed class Status {

        data class InFlight(val name: String) : Status()

        data class Success(val name: String) : Status()

        data class Failure(
                val name: String,
                val error: Throwable
        ) : Status()
    }

    @Module
    abstract class BindingModule {

        @Binds
        abstract fun transformer(impl: UserNameUpdateTransformer):
                ObservableTransformer<String, Status>
    }
}
