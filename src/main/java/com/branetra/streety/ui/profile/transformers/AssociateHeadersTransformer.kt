/*
 * Turns each request for an identity provider into a stream of statuses while the AccountManager
 * fetches the associated account headers for that provider's type. Every request emits InFlight
 * first, then either Success with the headers or Failed with the error, both tagged with the
 * provider. The fetch runs on the io scheduler and results arrive on the Android main thread.
 * flatMap merges requests, so overlapping requests can interleave their statuses.
 */
package com.branetra.streety.ui.profile.transformers

import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.account.IdentityProvider

import dagger.Binds
import dagger.Module

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class AssociateHeadersTransformer @Inject constructor(private val accountManager: AccountManager) :
    ObservableTransformer<AssociateHeadersTransformer.Request, AssociateHeadersTransformer.Status> {

    override fun apply(upstream: Observable<Request>): ObservableSource<Status> =
        upstream.flatMap { request ->
            accountManager.getAssociatedAccountHeaders(request.identityProvider.type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapObservable { headers -> Observable.just<Status>(Status.Success(headers, request.identityProvider)) }
                .onErrorReturn { Status.Failed(it, request.identityProvider) }
                .startWith(Status.InFlight)
        }

    data class Request(val identityProvider: IdentityProvider)

    sealed class Status {
        object InFlight : Status()
        data class Success(val headers: Map<String, String>, val identityProvider: IdentityProvider) : Status()
        data class Failed(val error: Throwable, val identityProvider: IdentityProvider) : Status()
    }

    @Module
    abstract class BindingModule {
        @Binds
        abstract fun bind(impl: AssociateHeadersTransformer): ObservableTransformer<Request, Status>
    }
}
