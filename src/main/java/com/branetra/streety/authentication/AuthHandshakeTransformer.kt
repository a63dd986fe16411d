/*
 * Runs one account handshake per upstream Unit and wraps its outcome as a Status, so a failed
 * handshake becomes a value instead of ending the stream; the nested module lets Dagger inject
 * this class wherever the plain transformer type is asked for.
 */
package com.branetra.streety.authentication

import com.branetra.streety.api.contract.account.AccountManager
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import javax.inject.Inject

/**
 * Takes a unit in and returns a [Status] for every unit.
 */
class AuthHandshakeTransformer @Inject constructor(
        val accountManager: AccountManager
) : ObservableTransformer<Unit, AuthHandshakeTransformer.Status> {

    override fun apply(upstream: Observable<Unit>): Observable<Status> {
        // flatMap subscribes to each handshake at once, so overlapping triggers run in parallel
        // and their results may arrive out of order.
        return upstream.flatMap {
            accountManager.authHandshake()
                .flatMapObservable { Observable.just<Status>(Status.Success(it)) }
                .onErrorReturn { Status.Failed(it) }
        }
    }

    sealed class Status {
        data class Failed(val error: Throwable) : Status()
        data class Success(val authDetails: Map<String, String>) : Status()
    }

    @Module
    abstract class BindingModule {
        /**
         * Callers inject the ObservableTransformer<Unit, Status> interface and receive this
         * implementation.
         */
        @Binds
        abstract fun bind(impl: AuthHandshakeTransformer): ObservableTransformer<Unit, Status>
    }
}
