/*
 * Turns each Unit trigger into a fetch of the identity provider list from
 * accountManager.getIdps(), emitting InFlight first and then Success with the list or Failed with
 * the error. The fetch runs on the io scheduler and its results arrive on the main thread. Because
 * flatMap is used, a new trigger does not cancel an earlier fetch, so their statuses can
 * interleave. The Dagger module exposes it as ObservableTransformer<Unit, Status>.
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

class IdpLoadingTransformer @Inject constructor(private val accountManager: AccountManager) : ObservableTransformer<Unit, IdpLoadingTransformer.Status> {
    sealed class Status {
        object InFlight : Status()
        data class Failed(val error: Throwable) : Status()
        data class Success(val values: List<IdentityProvider>) : Status()
    }

    override fun apply(upstream: Observable<Unit>): ObservableSource<Status> {
        return upstream.flatMap {
            // onErrorReturn turns a failure into a Failed item, so the outer stream stays alive
            // for later triggers.
            accountManager.getIdps().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMapObservable{Observable.just<Status>(Status.Success(it))}
                .onErrorReturn { Status.Failed(it) }
                .startWith(Status.InFlight)
        }
    }

    @Module
    abstract class BindingModule {
        @Binds
        abstract fun bind(impl: IdpLoadingTransformer): ObservableTransformer<Unit,Status>
    }
}
