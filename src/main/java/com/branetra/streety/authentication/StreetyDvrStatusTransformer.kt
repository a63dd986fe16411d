/*
 * Turns each request holding an injector component, an optional DVR service id and a residence
 * into a DvrStatus: NoDvrService, or Available with access fetched from the account manager. The
 * nested Dagger module exposes it as a plain ObservableTransformer.
 */
package com.branetra.streety.authentication

import com.branetra.streety.api.contract.account.data.Residence
import com.branetra.streety.data.DvrStatus
import com.branetra.streety.injection.StreetWatchAndroidInjectorComponent
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class StreetyDvrStatusTransformer @Inject constructor() :
    ObservableTransformer<StreetyDvrStatusTransformer.Request, DvrStatus> {

    /**
     * flatMap does not cancel earlier lookups, so results from overlapping requests may arrive in
     * any order.
     */
    override fun apply(request: Observable<Request>): Observable<DvrStatus> = request.flatMap {
        (injector, dvrId, residence) ->

        if (dvrId == null) {
            // A null id skips the network call.
            Observable.just(DvrStatus.NoDvrService)
        } else {
            // Fetches on the io scheduler and delivers on the main thread; any lookup error
            // becomes NoDvrService instead of ending the stream.
            injector.accountManager().getDvrAccess(residence.residenceId, dvrId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map<DvrStatus> { dvrAccess -> DvrStatus.Available(dvrId, dvrAccess) }
                .toObservable()
                .onErrorReturn { DvrStatus.NoDvrService }
        }
    }

    data class Request(
        val apiComponent: StreetWatchAndroidInjectorComponent,
        val dvrServiceId: String?,
        val residence: Residence
    )

    @Module
    abstract class BindingModule {
        @Binds abstract fun bind(impl: StreetyDvrStatusTransformer):
            ObservableTransformer<Request, DvrStatus>
    }
}
