/*
 * Builds one fixed model for the preview screen: a header item for the response's user residence,
 * marked RECEIVED, followed by the response's video shares. modelUpdates emits that model through
 * nonCompletingJust and logs each event. invoke has no interaction to handle. Both methods throw
 * once the delegated CompositeSubHost reports itself disposed.
 */
package com.branetra.streety.ui.videopreview

import com.branetra.streety.api.contract.incident.data.videoresponse.VideoResponse
import com.branetra.streety.api.extension.rx.nonCompletingJust
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.ui.videopreview.adapter.VideoRequesterHeaderItem
import io.reactivex.Observable
import rx.android.MainThreadSubscription
import timber.log.Timber

class VideoResponseCameraPreviewReducer(private val videoResponse : VideoResponse)
    : Reducer<VideoResponseCameraPreviewActivity.Interaction, VideoResponseCameraPreviewActivity.UiModel>,
        CompositeSubHost by CompositeSubHost.Impl() {

    override fun modelUpdates(): Observable<VideoResponseCameraPreviewActivity.UiModel> {
        // isDisposed comes from the CompositeSubHost.Impl delegate, and require throws
        // IllegalArgumentException when it is true.
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        // With two video shares, the list holds three items: the header first, then both shares in
        // their original order.
        return nonCompletingJust(VideoResponseCameraPreviewActivity.UiModel(listOf(
                VideoRequesterHeaderItem(videoResponse.userResidence,
                        VideoRequesterHeaderItem.Type.RECEIVED)
                ).plus(videoResponse.videoShares)
        )
        ).doOnEach {
            // doOnEach logs every notification, not only the emitted model.
            Timber.i("Model update: $it")
        }
    }

    override fun invoke(interaction: VideoResponseCameraPreviewActivity.Interaction) {
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        MainThreadSubscription.verifyMainThread()
        TODO("No such thing as an interaction here")
    }

}
