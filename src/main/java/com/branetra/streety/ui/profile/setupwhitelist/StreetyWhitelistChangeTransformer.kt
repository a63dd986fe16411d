/*
 * Turns each emitted set of type strings into a camera whitelist write and reports its progress as
 * InFlight, then Success or Failed. The write is subscribed on the io scheduler and observed on
 * the Android main thread, and errors on that inner chain are logged and become Failed, so the
 * outer stream keeps accepting new sets.
 */
package com.branetra.streety.ui.profile.setupwhitelist

import com.branetra.streety.api.contract.profilewip.CameraWhitelistManager
import com.branetra.streety.api.contract.profilewip.data.CameraWhitelist
import com.branetra.streety.framework.rx.andThenObserve
import dagger.Binds
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Given a set of camera whitelist types, attempts to change the whitelist to contain the given types.
 */
class StreetyWhitelistChangeTransformer @Inject constructor(private val whitelistManager: CameraWhitelistManager) : ObservableTransformer<Set<String>, StreetyWhitelistChangeTransformer.Status> {

    /**
     * flatMap does not cancel an earlier write when a new set arrives, so rapid emissions run at
     * the same time and their Success or Failed statuses may arrive in a different order from the
     * sets.
     */
    override fun apply(events: Observable<Set<String>>): Observable<Status> = events.flatMap { streetyTypes ->
        whitelistManager.setCameraWhitelist(CameraWhitelist(streetyTypes.toList()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .andThenObserve<Status> {
                Observable.just(Status.Success)
            }
            .onErrorReturn {
                Timber.e(it)
                Status.Failed(it)
            }
            .startWith(Status.InFlight)
    }

    sealed class Status {
        object Success : Status()
        object InFlight : Status()
        data class Failed(val error: Throwable) : Status()
    }

    @dagger.Module
    abstract class BindingModule {
        @Binds
        abstract fun updateTransformer (impl: StreetyWhitelistChangeTransformer): ObservableTransformer<Set<String>, Status>
    }
}
