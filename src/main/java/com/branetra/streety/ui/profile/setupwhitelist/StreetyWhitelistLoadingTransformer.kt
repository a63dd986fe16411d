/*
 * Fetches the current camera whitelist each time a trigger arrives and emits InFlight, then
 * Success carrying the list or Failed carrying the error. Fetching runs on the io scheduler with
 * results delivered on the Android main thread, and because errors become Failed inside each
 * fetch, one failure leaves later triggers working.
 */
package com.branetra.streety.ui.profile.setupwhitelist

import com.branetra.streety.api.contract.profilewip.CameraWhitelistManager
import com.branetra.streety.api.contract.profilewip.data.CameraWhitelist
import dagger.Binds
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Trigger via calling apply(), fetches the current camera whitelist.
 */
class StreetyWhitelistLoadingTransformer @Inject constructor(private val whitelistManager: CameraWhitelistManager) : ObservableTransformer<Unit, StreetyWhitelistLoadingTransformer.Status> {

    /**
     * Each Unit starts its own fetch and earlier fetches are not cancelled, so two triggers
     * produce two InFlight statuses and two results.
     */
    override fun apply(triggerEvents: Observable<Unit>): Observable<Status> = triggerEvents.flatMap {
        whitelistManager.getCameraWhitelist()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map<Status> { Status.Success(it) }
            .onErrorReturn {
                Timber.e(it)
                Status.Failed(it)
            }
            .startWith(Status.InFlight)
    }

    sealed class Status {
        data class Success(val whitelist: CameraWhitelist): Status()
        object InFlight: Status()
        data class Failed(val error: Throwable) : Status()
    }
    @dagger.Module
    abstract class BindingModule {
        @Binds
        abstract fun transformer(impl: StreetyWhitelistLoadingTransformer): ObservableTransformer<Unit, Status>
    }
}
