/*
 * Turns requests naming a panel and a residence into a stream of camera status. A request with no
 * panel yields NoCameras at once. Otherwise the residence's owned cameras are fetched on the io
 * scheduler, mapped to HasCameras or NoCameras, and delivered on the Android main thread. The
 * nested Dagger module binds this class as the transformer type that injection sites ask for.
 */
package com.branetra.streety.authentication

import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.data.CamerasStatus
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class StreetyCamerasStatusTransformer @Inject constructor(
    val accountManager: AccountManager
) : ObservableTransformer<StreetyCamerasStatusTransformer.Request, CamerasStatus> {


    data class Request(
        val panelId: Long?,
        val residenceId: String
    )

    override fun apply(request: Observable<Request>): Observable<CamerasStatus> {
        /**
         * flatMap runs lookups concurrently, so results from overlapping requests can arrive in
         * any order.
         */
        return request.flatMap { (panelId, residenceId) ->
            when (panelId) {
                null -> {
                    // This value is emitted on the caller's thread, not switched to the main
                    // thread as the lookup branch is.
                    Observable.just(CamerasStatus.NoCameras)
                }
                else -> {
                    accountManager.getOwnedCameras(residenceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map {
                            when (it.isNotEmpty()) {
                                true -> {
                                    CamerasStatus.HasCameras(cameras = it)
                                }
                                else -> {
                                    CamerasStatus.NoCameras
                                }
                            }
                        }
                        .onErrorReturn {
                            Timber.e(it)
                            CamerasStatus.NoCameras
                        }
                }
            }
        }
    }

    @Module
    abstract class BindingModule {
        @Binds
        abstract fun bind(impl: StreetyCamerasStatusTransformer): ObservableTransformer<Request, CamerasStatus>
    }
}
