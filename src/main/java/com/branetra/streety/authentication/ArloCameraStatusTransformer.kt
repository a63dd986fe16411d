/*
 * Turns each residence request into an Arlo camera status. It asks AccountManager for the
 * residence's owned cameras on the io scheduler and delivers on the main thread. A non-empty list
 * maps to HasCameras and an empty one to NoCameras. The Dagger module binds this class as the
 * ObservableTransformer for these types.
 */
package com.branetra.streety.authentication

import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.data.ArloCamerasStatus
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ArloCameraStatusTransformer @Inject constructor(
        val accountManager: AccountManager
) : ObservableTransformer<ArloCameraStatusTransformer.Request, ArloCamerasStatus> {
    data class Request(val residenceId: String)

    @Module
    abstract class BindingModule {
        @Binds
        abstract fun bind(impl: ArloCameraStatusTransformer):
                ObservableTransformer<Request, ArloCamerasStatus>
    }

    override fun apply(upstream: Observable<Request>): Observable<ArloCamerasStatus> {
        return upstream
                .flatMap({
                    // flatMap runs lookups concurrently, so results can arrive out of request
                    // order. A failed lookup becomes NoCameras inside the inner stream, so one
                    // error neither ends the outer stream nor reaches subscribers.
                    accountManager.getOwnedArloCameras(it.residenceId).toObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map { cameras ->
                                if (!cameras.isEmpty()) {
                                    ArloCamerasStatus.HasCameras(cameras)
                                } else {
                                    ArloCamerasStatus.NoCameras
                                }
                            }
                            .onErrorReturn { ArloCamerasStatus.NoCameras }
                })
    }
}
