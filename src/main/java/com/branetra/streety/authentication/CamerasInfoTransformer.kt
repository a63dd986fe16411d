package com.branetra.streety.authentication

import com.branetra.streety.api.contract.account.data.Residence
import com.branetra.streety.api.extension.rx.combineLatestWith
import com.branetra.streety.api.extension.rx.nonCompletingJust
import com.branetra.streety.data.ArloCamerasStatus
import com.branetra.streety.data.CamerasStatus
import com.branetra.streety.data.DvrStatus
import com.branetra.streety.injection.ApiComponent
import com.branetra.streety.injection.StreetWatchAndroidInjectorComponent

import dagger.Binds
import dagger.Module

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import javax.inject.Inject

/**
 * Combines Branetra camera and DVR status with Arlo camera status for one residence into a single
 * CamerasInfo stream.
 */
class CamerasInfoTransformer @Inject constructor(
    val camerasStatusTransformer: ObservableTransformer<StreetyCamerasStatusTransformer.Request, CamerasStatus>,
    val dvrStatusTransformer: ObservableTransformer<StreetyDvrStatusTransformer.Request, DvrStatus>,
    val arloCameraStatusTransformer: ObservableTransformer<ArloCameraStatusTransformer.Request, ArloCamerasStatus>
) : ObservableTransformer<CamerasInfoTransformer.Request, CamerasInfoTransformer.CamerasInfo> {

    override fun apply(request: Observable<Request>): Observable<CamerasInfo> {
        // switchMap drops the previous request's stream when a new request arrives, so only the
        // latest residence's results are emitted.
        return request.switchMap { (apiComponent, dvrServiceId, residence) ->
            val panelId = residence.panelId

            // Arlo status is queried for every residence, independently of whether Branetra cameras
            // exist.
            val arloStatusObservable = nonCompletingJust(ArloCameraStatusTransformer.Request(residence.residenceId))
                .compose(arloCameraStatusTransformer)

            val branetraInfoOb = nonCompletingJust(StreetyCamerasStatusTransformer.Request(panelId, residence.residenceId))
                .compose(camerasStatusTransformer)
                .flatMap { camerasStatus ->
                    when (camerasStatus) {
                        is CamerasStatus.HasCameras -> {
                            // The cast throws ClassCastException unless the request's apiComponent
                            // is a StreetWatchAndroidInjectorComponent.
                            nonCompletingJust(StreetyDvrStatusTransformer.Request(apiComponent as StreetWatchAndroidInjectorComponent, dvrServiceId, residence))
                                .compose(dvrStatusTransformer)
                                .map { dvrStatus ->
                                    BranetraInfo(camerasStatus, dvrStatus)
                                }
                        }
                        // Without cameras there is no DVR to query.
                        is CamerasStatus.NoCameras -> {
                            // Non-completing so this branch behaves like the DVR branch when
                            // combined downstream.
                            nonCompletingJust(BranetraInfo(camerasStatus, DvrStatus.NoDvrService))
                        }
                    }
                }
            // Emits nothing until both Branetra and Arlo have produced a value, then re-emits
            // whenever either changes.
            branetraInfoOb.combineLatestWith(arloStatusObservable) { branetraStatus, arloStatus ->
                CamerasInfo(branetraStatus, arloStatus)
            }
        }
    }

    /**
     * dvrServiceId may be null; it is passed through to the DVR status request unchanged.
     */
    data class Request(
        val apiComponent: ApiComponent,
        val dvrServiceId: String?,
        val residence: Residence
    )

    data class CamerasInfo(
        val branetraInfo: BranetraInfo,
        val arloCamerasStatus: ArloCamerasStatus
    )

    data class BranetraInfo(
        val camerasStatus: CamerasStatus,
        val dvrStatus: DvrStatus
    )

    @Module
    abstract class BindingModule {

        /**
         * Lets consumers inject the generic transformer type instead of this class.
         */
        @Binds
        abstract fun bind(impl: CamerasInfoTransformer): ObservableTransformer<Request, CamerasInfo>
    }
}
