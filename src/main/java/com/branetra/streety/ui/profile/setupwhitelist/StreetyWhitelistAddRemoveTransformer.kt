/*
 * Turns whitelist add or delete requests into a stream of status updates. Each request emits
 * InFlight first, then calls the manager on the io scheduler and reports Success or Failed on the
 * main thread. Because flatMap is used, several requests can run at once and their statuses may
 * interleave. A Dagger module binds this class as the Request-to-Status transformer.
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

class StreetyWhitelistAddRemoveTransformer @Inject constructor(
    private val whitelistManager: CameraWhitelistManager
) : ObservableTransformer<StreetyWhitelistAddRemoveTransformer.Request, StreetyWhitelistAddRemoveTransformer.Status> {

  override fun apply(upstream: Observable<Request>): Observable<Status> {

    return upstream.flatMap { (cameraIds, shouldAdd) ->
      if (shouldAdd) {
        // Adding sends every id in the set as one whitelist update.
        val camera = CameraWhitelist(cameraIds.toList())
        whitelistManager.updateCameraWhitelist(camera)
      } else {
        // An empty or multi-id set throws here, before onErrorReturn is attached, so it ends the
        // whole stream with an error.
        require(cameraIds.size == 1) {
          "Delete requires a single camera"
        }
        val cameraId = cameraIds.elementAt(0)
        whitelistManager.deleteCameraWhitelist(cameraId)
      }
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .andThenObserve {
            Observable.just<Status>(Status.Success)
          }
          .onErrorReturn {
            Timber.e(it)
            // A failed call becomes a Failed status instead of ending the stream.
            Status.Failed(it)
          }
          .startWith(Status.InFlight)

    }

  }

  data class Request(
      val ids: Set<String>,
      val shouldAdd: Boolean
  )

  sealed class Status {

    object InFlight : Status()

    data class Failed(
        val error: Throwable
    ) : Status()

    object Success : Status()
  }

  @dagger.Module
  abstract class BindingModule {

    @Binds
    abstract fun addTransformer(
        impl: StreetyWhitelistAddRemoveTransformer
    ): ObservableTransformer<Request, Status>
  }

}
