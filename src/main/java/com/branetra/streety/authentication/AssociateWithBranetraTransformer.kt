/*
 * On each Unit emission, fetches associated-account headers from AccountManager and emits Success
 * with that header map, or Failed carrying the error. Failures are therefore values, and the outer
 * stream keeps running. Dagger binds the class as the ObservableTransformer from Unit to Status.
 */
package com.branetra.streety.authentication

import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.account.data.AssociatedAccountType
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import javax.inject.Inject

class AssociateWithBranetraTransformer @Inject constructor(
        val accountManager: AccountManager
) : ObservableTransformer<Unit, AssociateWithBranetraTransformer.Status> {
    @Module
    abstract class BindingModule {
        @Binds
        abstract fun bind(impl: AssociateWithBranetraTransformer):
                ObservableTransformer<Unit, Status>
    }

    sealed class Status {
        data class Success(val authDetails: Map<String, String>) : Status()
        data class Failed(val error: Throwable) : Status()
    }

    override fun apply(upstream: Observable<Unit>): Observable<Status> {
        // flatMap allows overlapping requests, so several triggers in quick succession each start
        // a lookup, and their statuses may interleave.
        return upstream
                .flatMap {
                    // The account type is fixed as "branetraPing" with an empty second argument.
                    accountManager.getAssociatedAccountHeaders(
                            AssociatedAccountType("branetraPing", "")
                    )
                            .flatMapObservable { authDetails ->
                                Observable.just<Status>(Status.Success(authDetails))
                            }
                            .onErrorReturn { Status.Failed(it) }
                }
    }
}
