/*
 * Turns each Unit trigger into a fetch of the current user from AccountManager, reported as Status
 * values. For every trigger it emits InFlight first, then Success or Failed. The fetch runs on the
 * io scheduler and its result arrives on the main thread. BindingModule lets Dagger supply this
 * class wherever the transformer interface is requested.
 */
package com.branetra.streety.authentication

import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.account.data.User
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class GetUserTransformer @Inject constructor(
    val accountMan: AccountManager
) : ObservableTransformer<Unit, GetUserTransformer.Status> {
    sealed class Status {
        object InFlight : Status()
        data class Success(val user: User) : Status()
        data class Failed(val error: Throwable) : Status()
    }

    override fun apply(upstream: Observable<Unit>): Observable<Status> {
        // flatMap lets overlapping triggers run at once, so their statuses can interleave.
        // onErrorReturn keeps a failed fetch from ending the outer stream. InFlight is emitted on
        // the thread that emitted the trigger, before the main-thread hop.
        return upstream.flatMap { accountMan
            .currentUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map<Status> { Status.Success(it) }
            .onErrorReturn { Status.Failed(it) }
            .startWith(Status.InFlight)
        }
    }

    @Module
    abstract class BindingModule {
        @Binds
        abstract fun bind(impl: GetUserTransformer): ObservableTransformer<Unit, GetUserTransformer.Status>
    }
}
