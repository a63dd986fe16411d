/*
 * Runs the account association call for each request and reports its progress as a status stream.
 * The provider's type string selects which AccountManager call receives the request's token and
 * headers. The call's completion yields Success and any error yields Failed, both preceded by
 * InFlight and tagged with the provider. The call is subscribed on io and observed on the main
 * thread, and flatMap merges concurrent requests.
 */
package com.branetra.streety.ui.profile.transformers

import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.account.IdentityProvider
import com.branetra.streety.framework.rx.andThenObserve

import dagger.Binds
import dagger.Module

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class IdpAssociateTransformer @Inject constructor(private val accountManager: AccountManager) :
    ObservableTransformer<IdpAssociateTransformer.Request, IdpAssociateTransformer.Status> {

    override fun apply(upstream: Observable<Request>): ObservableSource<Status> =
        upstream.flatMap { request ->
            accountManager.run {
                // The type string selects the association call. Any type not listed here yields
                // Failed.
                when (request.identityProvider.type) {
                    "google" -> associateWithGoogle(request.token, request.headers)
                    "arlo" -> associateWithArlo(request.token, request.headers)
                    "accountKit" -> associateWithAccountKit(request.token, request.headers)
                    "facebook" -> associateWithFacebook(request.token, request.headers)
                    else -> Completable.error(UnsupportedOperationException("Unsupported identity provider: ${request.identityProvider.name}"))
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .andThenObserve { Observable.just<Status>(Status.Success(request.identityProvider)) }
                .onErrorReturn { Status.Failed(it, request.identityProvider) }
                .startWith(Status.InFlight)
        }

    /**
     * The token and headers are passed unchanged to the selected association call.
     * identityProvider supplies the type used for dispatch and the name used in the
     * unsupported-provider error.
     */
    data class Request(
        val token: String,
        val identityProvider: IdentityProvider,
        val headers: Map<String, String>
    )

    sealed class Status {
        object InFlight : Status()
        data class Success(val identityProvider: IdentityProvider) : Status()
        data class Failed(val error: Throwable, val identityProvider: IdentityProvider) : Status()
    }

    @Module
    abstract class BindingModule {
        @Binds
        abstract fun bind(impl: IdpAssociateTransformer): ObservableTransformer<Request, Status>
    }
}
