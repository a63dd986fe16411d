/*
 * Saves each LatLng from upstream as the user's residence location through residenceManager and
 * reports progress as Inflight, then Success or Error. Every status carries the requested LatLng,
 * so a consumer can match results to requests when several edits overlap under flatMap. The update
 * runs on the io scheduler and its statuses arrive on the main thread. The Dagger module exposes
 * it as ObservableTransformer<LatLng, Status>.
 */
package com.branetra.streety.ui.profile.transformers

import com.google.android.gms.maps.model.LatLng
import com.branetra.streety.api.contract.account.ResidenceManager
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.framework.rx.andThenJustObserve
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class LocationEditTransformer @Inject constructor(
    private val latestUserResidence: Observable<UserResidence>,
    private val residenceManager: ResidenceManager
) : ObservableTransformer<LatLng, LocationEditTransformer.Status> {
    sealed class Status {
        data class Success(val request: LatLng) : Status()
        data class Error(val request: LatLng, val error: Throwable) : Status()
        data class Inflight(val request: LatLng) : Status()
    }
    override fun apply(upstream: Observable<LatLng>): ObservableSource<Status> {
        return upstream.flatMap ({ location ->
            latestUserResidence.take(1).flatMap {
                residenceManager.updateResidenceLocation(location.latitude, location.longitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .andThenJustObserve<Status> {
                        Status.Success(location)
                    }
                    .onErrorReturn {
                        Timber.e(it, "Failed to udpate location")
                        Status.Error(location, it)
                    }
                    .startWith(Status.Inflight(location))
            }
        })
    }

    @Module
    abstract class BindingModule {
        @Binds
        abstract fun transformer(actual: LocationEditTransformer) : ObservableTransformer<LatLng, Status>
    }
}
