/*
 * Turns a stream of submitted names into a stream of update statuses. Each name starts its own
 * account update on the IO scheduler. When the update succeeds, the returned user is republished
 * on the invalidation bus. Each name yields InFlight at once, then Success or Error delivered on
 * the main thread.
 */
package com.branetra.streety.ui.profile.transformers

import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.account.UserInvalidationBus
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class NameEditTransformer @Inject constructor(
    private val accountManager: AccountManager,
    private val userInvalidator: UserInvalidationBus
) : ObservableTransformer<String, NameEditTransformer.Status> {
    sealed class Status {
        data class Success(val name: String) : Status()
        data class Error(val name: String, val error: Throwable) : Status()
        data class InFlight(val name: String) : Status()
    }
    override fun apply(upstream: Observable<String>): ObservableSource<Status> {
        // flatMap keeps earlier updates running when a new name arrives, so statuses for several
        // names can interleave; each status carries its name to tell them apart.
        return upstream.flatMap ({ name ->
            accountManager.updateUserDetails(fullName = name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { userInvalidator.onUserChanged(it, CompositeDisposable()) }
                .toObservable()
                .map<Status> {
                    Status.Success(name)
                }
                .onErrorReturn {
                    // Turning the failure into a status keeps the outer stream alive; an error
                    // passed through would end it, and later names would be ignored.
                    Timber.e(it, "Failed to update name")
                    Status.Error(name, it)
                }
                .startWith(Status.InFlight(name))
        })
    }

    /**
     * Consumers inject the ObservableTransformer interface, and this binding hands them this
     * class.
     */
    @Module
    abstract class BindingModule {
        @Binds
        abstract fun transformer(actual: NameEditTransformer) : ObservableTransformer<String, Status>
    }
}
