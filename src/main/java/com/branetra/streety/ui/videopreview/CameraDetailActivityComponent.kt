/*
 * Builds the Dagger subcomponent that injects CameraDetailActivity, and registers its builder so
 * the activity can be injected by its class. ActivityModule reads `activity.resource` and makes
 * three objects from it: a PlaybackNeighbor, a Reducer and a DelegateListAdapter. The Reducer
 * pairs a clip-loading transformer with a lambda that yields an optional DetailPlaybackItem. All
 * three providers branch on the same cases: BranetraCamera, ArloCamera, IncidentResource, and
 * VideoShare with the platform "arlo" or "branetra". Any other type or platform throws
 * IllegalArgumentException. A case added to one provider must be added to the others, or injection
 * fails for that resource.
 */
package com.branetra.streety.ui.videopreview

import android.app.Activity

import com.branetra.dvr.PlaybackComponentCoordinator
import com.branetra.streety.api.contract.incident.data.videoresponse.ArloClip
import com.branetra.streety.api.contract.incident.data.videoresponse.CameraClip
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoShare
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoShareCameraClip
import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.data.DvrStatus
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.glide.StreetyCameraPreviewModel
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.ActivityScope
import com.branetra.streety.ui.videopreview.adapter.CameraClipDelegate
import com.branetra.streety.ui.videopreview.adapter.CameraHeaderDelegate
import com.branetra.streety.ui.videopreview.adapter.ClipLoadMessageDelegate
import com.branetra.streety.ui.videopreview.adapter.DetailPlaybackDelegate
import com.branetra.streety.ui.videopreview.adapter.DetailPlaybackItem
import com.branetra.streety.ui.videopreview.adapter.SectionDividerDelegate
import com.branetra.streety.ui.videopreview.transformers.ArloClipLoadingTransformer
import com.branetra.streety.ui.videopreview.transformers.CameraClipLoadingTransformer
import com.branetra.streety.ui.videopreview.transformers.VideoShareArloClipTransformer
import com.branetra.streety.ui.videopreview.transformers.VideoShareClipLoadingTransformer

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

import io.reactivex.ObservableTransformer

import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

@ActivityScope
@Subcomponent(
        modules = [CameraDetailActivityComponent.ActivityModule::class]
)
interface CameraDetailActivityComponent : AndroidInjector<CameraDetailActivity> {
    /**
     * AndroidInjector.Builder binds the activity as a seed instance, so the providers below can
     * take CameraDetailActivity as a parameter.
     */
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<CameraDetailActivity>()
    /**
     * Installing this module in a parent component puts the builder into the activity-injector map
     * under the CameraDetailActivity class key, which is how dagger.android finds this
     * subcomponent.
     */
    @Module(subcomponents = [CameraDetailActivityComponent::class])
    abstract class BindingModule {
        @Binds
        @IntoMap
        @ActivityKey(CameraDetailActivity::class)
        abstract fun cameraDetailActivityComponentBuilder(impl: CameraDetailActivityComponent.Builder): AndroidInjector.Factory<out Activity>
    }
    @Module(includes = [ActivityModule.Bindings::class])
    class ActivityModule {
        /**
         * Any request for RxNaviAppCompatActivity in this component receives the seeded
         * CameraDetailActivity itself.
         */
        @Module
        abstract class Bindings {
            // Provide as RxNaviAppCompatActivity
            @Binds
            abstract fun rxNaviActivity(impl: CameraDetailActivity): RxNaviAppCompatActivity
        }

        /**
         * Returns HasPlayback with a preview model, or NoPlayback, depending on the resource. The
         * cases here mirror the playback lambdas given to the reducer below, so a change to one
         * should be matched in the other.
         */
        @ActivityScope
        @Provides
        fun playbackItem(
                activity: CameraDetailActivity,
                playbackComponentCoordinator: PlaybackComponentCoordinator,
                @CurrentResidenceId currentResId: String,
                dvrStatus: DvrStatus
        ): CameraDetailActivity.PlaybackNeighbor {
            // The `when` binds `resource` once, so each branch sees it smart-cast to the matched
            // type.
            return when (val resource = activity.resource) {
                is BranetraCamera -> {
                    if (resource.playbackEnabled) {
                        // If the camera's owner lives in a different residence, components are
                        // fetched with the access token of the shared user in the current
                        // residence. The `!!` throws NullPointerException when no token matches.
                        // If the owner is in the current residence, the hardware id alone is used.
                        val components = if (resource.owner.residenceId != currentResId) {
                            val token = resource.sharedCameraTokens.firstOrNull { it.sharedUser.residenceId == currentResId }!!
                            playbackComponentCoordinator.getComponents(resource.hardwareId, token.accessToken)
                        } else {
                            playbackComponentCoordinator.getComponents(resource.hardwareId)
                        }
                        // For a live camera, playback starts two seconds before now; for example,
                        // a call at 12:00:10 gives a start of 12:00:08.
                        val startTime = Instant.now().minus(2, ChronoUnit.SECONDS)
                        val playbackModel = StreetyCameraPreviewModel.makeStreetyCameraPreviewModel(
                                components,
                                startTime,
                                resource.panelCameraId,
                                resource.streetyCameraId
                        )
                        // The returned neighbour carries the preview model built from the camera's
                        // panel and Streety camera ids.
                        CameraDetailActivity.PlaybackNeighbor.HasPlayback(playbackModel)
                    } else CameraDetailActivity.PlaybackNeighbor.NoPlayback
                }
                is ArloCamera -> CameraDetailActivity.PlaybackNeighbor.NoPlayback
                is CameraDetailActivity.IncidentResource -> {
                    // Incident playback needs both an available DVR and a BranetraCamera; any other
                    // combination yields NoPlayback instead of throwing, unlike the reducer, which
                    // throws for unknown camera types.
                    if (dvrStatus !is DvrStatus.Available || resource.camera !is BranetraCamera) {
                        // Either condition gives NoPlayback: a DVR status other than Available, or
                        // a camera that is not a BranetraCamera, which includes Arlo incidents.
                        CameraDetailActivity.PlaybackNeighbor.NoPlayback
                    } else {
                        // Components come from the DVR's hardware id, not the camera's. Playback
                        // starts at the incident's start time, and the `!!` throws if the incident
                        // has no time range.
                        val components = playbackComponentCoordinator.getComponents(dvrStatus.dvrAccess.hardwareId)
                        CameraDetailActivity.PlaybackNeighbor.HasPlayback(
                                StreetyCameraPreviewModel.makeStreetyCameraPreviewModel(
                                        components,
                                        resource.incident.timeRange!!.startTime.toInstant(),
                                        resource.camera.panelCameraId,
                                        resource.camera.streetyCameraId
                                ))
                    }
                }
                is VideoShare -> when (resource.platform) {
                    "arlo" -> CameraDetailActivity.PlaybackNeighbor.NoPlayback
                    "branetra" -> {
                        // A Branetra video share without a monkeyId has no playback rather than
                        // failing.
                        resource.monkeyId?.let {
                            // A share's components are keyed by its monkeyId and opened with the
                            // share's own playback access token, not the residence token.
                            val components = playbackComponentCoordinator.getComponents(it, resource.playbackAccessToken)
                            val playbackModel = StreetyCameraPreviewModel.makeStreetyCameraPreviewModel(
                                    components,
                                    resource.timeRange.startTime.toInstant(),
                                    resource.platformCameraId,
                                    resource.streetyCameraId
                            )
                            // The model uses `platformCameraId` where the live-camera branch uses
                            // `panelCameraId`.
                            CameraDetailActivity.PlaybackNeighbor.HasPlayback(playbackModel)
                        } ?: CameraDetailActivity.PlaybackNeighbor.NoPlayback
                    }
                    else -> throw IllegalArgumentException("Usupported Camera Provider: ${resource.platform}")
                }
                else -> throw IllegalArgumentException("Incompatible type sent in intent for ${CameraDetailActivity::class}")
            }
        }

        /**
         * Creates one reducer per activity. It pairs a transformer that wraps the matching generic
         * clip loader with the resource, and a lambda that returns a DetailPlaybackItem or null.
         * The lambda body runs only when CameraDetailReducer calls it, so its exceptions (the `!!`
         * checks) surface at that moment, not while this provider runs.
         */
        @ActivityScope
        @Provides
        fun reducer(
                activity: CameraDetailActivity,
                clipLoadTransformer: ObservableTransformer<CameraClipLoadingTransformer.Request, CameraClipLoadingTransformer.Status>,
                arloClipTransformer: ObservableTransformer<ArloClipLoadingTransformer.Request, ArloClipLoadingTransformer.Status>,
                videoShareArloClipTransformer: ObservableTransformer<VideoShareArloClipTransformer.Request, VideoShareArloClipTransformer.Status>,
                videoShareClipLoadingTransformer: ObservableTransformer<VideoShareClipLoadingTransformer.Request, VideoShareClipLoadingTransformer.Status>,
                playbackComponentCoordinator: PlaybackComponentCoordinator,
                @CurrentResidenceId currentResId: String,
                dvrStatus: DvrStatus
        ): Reducer<CameraDetailActivity.Interaction, CameraDetailActivity.UiModel> {
            return when (val resource = activity.resource) {
                is BranetraCamera -> {
                    // The shared-camera wrapper feeds this camera into the CameraClip loading
                    // transformer; incidents with a Branetra camera reuse the same underlying
                    // transformer.
                    val transformer = SharedCameraClipLoadingTransformer(resource, clipLoadTransformer)
                    CameraDetailReducer(transformer) {
                        if (resource.playbackEnabled) {
                            val components = if (resource.owner.residenceId != currentResId) {
                                // Same rule as in playbackItem: a camera owned by another
                                // residence needs a token for the current residence, or the `!!`
                                // throws.
                                val token = resource.sharedCameraTokens.firstOrNull { it.sharedUser.residenceId == currentResId }!!
                                playbackComponentCoordinator.getComponents(resource.hardwareId, token.accessToken)
                            } else {
                                playbackComponentCoordinator.getComponents(resource.hardwareId)
                            }
                            val startTime = Instant.now().minus(2, ChronoUnit.SECONDS)
                            val playbackModel = StreetyCameraPreviewModel.makeStreetyCameraPreviewModel(
                                    components,
                                    startTime,
                                    resource.panelCameraId,
                                    resource.streetyCameraId
                            )
                            // A null result from the `else` branch means the reducer has no
                            // playback item when playback is disabled.
                            DetailPlaybackItem(playbackModel)
                        } else null
                    }
                }
                is ArloCamera -> {
                    // Arlo cameras load clips through the Arlo transformer and never get a
                    // playback item.
                    val transformer = ArloCameraClipLoadingTransformer(resource, arloClipTransformer)
                    CameraDetailReducer(transformer) { null }
                }
                is CameraDetailActivity.IncidentResource -> {
                    // For an incident, the camera's type picks the wrapper. Unlike playbackItem, a
                    // camera that is neither Branetra nor Arlo throws here.
                    when (resource.camera) {
                        is BranetraCamera -> {
                            val transformer = CameraOwnerIncidentClipLoadingTransformer(resource.incident, resource.camera, clipLoadTransformer)
                            CameraDetailReducer(transformer) {
                                // The `when` covers NoDvrService and Available. Without a DVR
                                // service there is no playback row, while the incident clip list
                                // still loads.
                                when (dvrStatus) {
                                    is DvrStatus.NoDvrService -> null
                                    is DvrStatus.Available -> {
                                        val components = playbackComponentCoordinator.getComponents(dvrStatus.dvrAccess.hardwareId)
                                        DetailPlaybackItem(StreetyCameraPreviewModel.makeStreetyCameraPreviewModel(
                                                components,
                                                resource.incident.timeRange!!.startTime.toInstant(),
                                                resource.camera.panelCameraId,
                                                resource.camera.streetyCameraId
                                        ))
                                    }
                                }
                            }
                        }
                        is ArloCamera -> {
                            val transformer = ArloOwnerIncidentClipLoadingTransformer(resource.incident, resource.camera, arloClipTransformer)
                            CameraDetailReducer(transformer) { null }
                        }
                        else -> throw IllegalArgumentException("Incompatible camera type sent in intent for ${CameraDetailActivity::class}")
                    }
                }
                is VideoShare -> when (resource.platform) {
                    "arlo" -> {
                        // Arlo video shares use the share-specific Arlo transformer and never have
                        // playback.
                        val transformer = IncidentVideoShareArloClipTransformer(resource, videoShareArloClipTransformer)
                        CameraDetailReducer(transformer) { null }
                    }
                    "branetra" -> {
                        // Branetra shares load VideoShareCameraClip items through the share
                        // transformer.
                        val transformer = IncidentVideoShareClipLoadingTransformer(resource, videoShareClipLoadingTransformer)
                        CameraDetailReducer(transformer) {
                            // A share with no monkeyId makes the lambda return null, so the list
                            // shows clips without a playback row.
                            resource.monkeyId?.let {
                                val components = playbackComponentCoordinator.getComponents(it, resource.playbackAccessToken)
                                val playbackModel = StreetyCameraPreviewModel.makeStreetyCameraPreviewModel(
                                        components,
                                        resource.timeRange.startTime.toInstant(),
                                        resource.platformCameraId,
                                        resource.streetyCameraId
                                )
                                DetailPlaybackItem(playbackModel)
                            }
                        }
                    }
                    else -> throw IllegalArgumentException("Unsupported camera provider ${resource.platform}")
                }
                else -> throw IllegalArgumentException("Incompatible type sent in intent for ${CameraDetailActivity::class}")
            }
        }

        /**
         * Because this method has no scope annotation, each request for the adapter builds a new
         * instance with new delegates.
         */
        @Provides
        fun adapter(
                thumbnailBuilder: ClipThumbnailUrlBuilder,
                cameraHeaderDelegate: CameraHeaderDelegate,
                videoShareThumbnailUrlBuilder: VideoShareThumbnailUrlBuilder,
                activity: CameraDetailActivity
        ): DelegateListAdapter {
            val resource = activity.resource
            // The playback delegate is created for every resource type; it can only have something
            // to draw when the reducer's lambda returns an item.
            val playbackDelegate = DetailPlaybackDelegate(activity)
            // The clip class given to CameraClipDelegate must match what the chosen transformer
            // emits: CameraClip for Branetra cameras and incidents, ArloClip for Arlo,
            // VideoShareCameraClip for Branetra shares.
            val clipDelegate = when (resource) {
                is BranetraCamera -> CameraClipDelegate(
                        CameraClip::class,
                        true,
                        ClipThumbnailUrlBuilder.ThumbnailInfo.SharedCamInfo(resource),
                        thumbnailBuilder,
                        activity
                )
                is ArloCamera -> CameraClipDelegate(
                        ArloClip::class,
                        true,
                        ClipThumbnailUrlBuilder.ThumbnailInfo.SharedCamInfo(resource),
                        thumbnailBuilder,
                        activity
                )
                is CameraDetailActivity.IncidentResource -> {
                    when (resource.camera) {
                        is BranetraCamera -> {
                            // The boolean argument is false here and for both share platforms; it
                            // is true for BranetraCamera, ArloCamera and an incident with an Arlo
                            // camera.
                            CameraClipDelegate(
                                    CameraClip::class,
                                    false,
                                    ClipThumbnailUrlBuilder.ThumbnailInfo.SharedCamInfo(resource.camera),
                                    thumbnailBuilder,
                                    activity
                            )
                        }
                        is ArloCamera -> CameraClipDelegate(
                                ArloClip::class,
                                true,
                                ClipThumbnailUrlBuilder.ThumbnailInfo.SharedCamInfo(resource.camera),
                                thumbnailBuilder,
                                activity
                        )
                        else -> throw IllegalArgumentException("Incompatible type sent in intent ${resource.camera}")
                    }
                }
                is VideoShare -> when (resource.platform) {
                    "arlo" -> CameraClipDelegate(
                            ArloClip::class,
                            false,
                            ClipThumbnailUrlBuilder.ThumbnailInfo.VideoInfo(resource),
                            thumbnailBuilder,
                            activity
                    )
                    "branetra" -> CameraClipDelegate(
                            VideoShareCameraClip::class,
                            false,
                            ClipThumbnailUrlBuilder.ThumbnailInfo.VideoInfo(resource),
                            thumbnailBuilder,
                            activity
                    )
                    else -> throw IllegalArgumentException("Unsupported Camera Provider: ${resource.platform}")
                }
                else -> throw IllegalArgumentException("Incompatible type sent in intent for ${CameraDetailActivity::class}")
            }
            // The adapter registers one delegate per row kind: the clip delegate chosen above, the
            // camera header, playback, the section divider and the clip-load message.
            return DelegateListAdapter().apply {
                addDelegate(clipDelegate)
                addDelegate(cameraHeaderDelegate)
                addDelegate(playbackDelegate)
                addDelegate(SectionDividerDelegate())
                addDelegate(ClipLoadMessageDelegate())
            }
        }
    }
}
