/*
 * Turns a shared-camera push into a visible notification. The camera id from the payload is looked
 * up through BranetraSharedCamerasManager on an IO thread, and the returned camera is placed into
 * a fresh SharedCameraNotification.Builder on the main thread, whose result is displayed. If the
 * lookup fails, the error and the raw payload are passed to notificationFailed.
 */
package com.branetra.streety.notification

import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider

class SharedCameraNotifier @Inject constructor(
  private val branetraSharedCamMan: BranetraSharedCamerasManager,
  private val sharedCamNotiFactory: Provider<SharedCameraNotification.Builder>
)
  : StreetyNotificationDispatcher<PushEvent.SharedCamera>(PushEvent.SharedCamera::class)
{
    /**
     * The non-null assertion makes a payload without the shared camera key throw instead of
     * producing an event.
     */
    override fun buildBroadcastObject(data: Map<String, String>) =
        PushEvent.SharedCamera( data[NotificationDataKeys.SHARED_CAMERAS_ID]!! )

    override fun handleNotification(data: Map<String, String>)
    {
      branetraSharedCamMan.getSharedCamera(
        data[NotificationDataKeys.SHARED_CAMERAS_ID]!!
      )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          {
              // A new builder is taken each time, so concurrent pushes do not share the
              // branetraCamera field.
              sharedCamNotiFactory.get().apply {
                  branetraCamera = it
              }
                .build()
                .display()
          },
          {
              notificationFailed(it, data)
          }
        )
    }
}
