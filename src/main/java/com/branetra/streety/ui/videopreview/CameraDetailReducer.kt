/*
 * Turns screen events and clip-loading results into a stream of list-based UI models for a camera
 * detail screen. Screen events enter through invoke and clip results come from the injected
 * transformer, and both feed one interaction subject. A scan folds them into State, and each State
 * goes to a behavior subject that modelUpdates exposes as its UiModel. A reload request marks the
 * model as loading and also emits on a private request subject that drives the transformer. Both
 * subscriptions start in init and are held in the composite subscription.
 */
package com.branetra.streety.ui.videopreview

import com.branetra.streety.api.backend.InvalidationBus
import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.api.contract.incident.data.videoresponse.CameraClipBase
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.ui.videopreview.adapter.CameraHeaderItem
import com.branetra.streety.ui.videopreview.adapter.ClipLoadMessage
import com.branetra.streety.ui.videopreview.adapter.DetailPlaybackItem
import com.branetra.streety.ui.videopreview.adapter.SectionDivider
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * playbackItemFactory is called once, and a null result leaves the playback section out of every
 * list.
 */
class CameraDetailReducer @Inject constructor(cameraClipLoadingTransformer: ObservableTransformer<Unit, Interactions>,
																							playbackItemFactory: () -> DetailPlaybackItem?)
	: Reducer<CameraDetailActivity.Interaction, CameraDetailActivity.UiModel>,
	CompositeSubHost by CompositeSubHost.Impl(),
	InvalidationBus by InvalidationBus.Impl() {
		private val interactionSubject = PublishSubject.create<Interactions>()
		/**
		 * Holds the latest State so a caller that subscribes late still gets the current model
		 * straight away.
		 */
		private val modelSubject = BehaviorSubject.create<State>()

		init {
			val clipLoadRequests = PublishSubject.create<Unit>()
			val playbackItem = playbackItemFactory()

			// Builds a new list on each call, so no two models share a list: [PLAYBACK, item,
			// SectionDivider, CLIPS] with a playback item, or only [CLIPS] without one.
			fun baseList() = mutableListOf<Any>().apply {
				if (playbackItem != null)
					addAll(listOf(CameraHeaderItem.PLAYBACK, playbackItem, SectionDivider))
				this += CameraHeaderItem.CLIPS
			}
			// The seed is emitted as soon as this subscribes, showing LOADING. On a failure, the
			// last clips are kept inside Error and shown again if there are any; otherwise ERROR
			// is shown.
			interactionSubject.scan(State(
					loadedClips = LoadStatus.InFlight(null),
					uiModel = baseList()
							.apply { this += ClipLoadMessage.LOADING } // scan occurs immediately
							.let { CameraDetailActivity.UiModel(it, isLoadingClips = true) }
			)) { state, interaction ->
				when (interaction) {
					is Interactions.ClipLoadFailure -> state.copy(
							loadedClips = LoadStatus.Error(state.loadedClips.value, interaction.throwable),
							uiModel = state.uiModel.copy(
									items = baseList()
											.also { list -> state.loadedClips.value
													?.takeIf { it.isNotEmpty() }
													?.let { list.addAll(it) }
													?: list.add(ClipLoadMessage.ERROR) },
									isLoadingClips = false
							)
					)
					is Interactions.ClipDataLoaded -> state.copy(
							loadedClips = LoadStatus.Success(interaction.clips),
							uiModel = state.uiModel.copy(
									items = baseList().also {
										// An empty result shows the EMPTY message instead of an
										// empty clip section.
										if (interaction.clips.isEmpty()) it += ClipLoadMessage.EMPTY
										else it.addAll(interaction.clips)
									},
									isLoadingClips = false
							)
					)
					is Interactions.UiInteraction -> when (interaction.interaction) {
						is CameraDetailActivity.Interaction.ReloadRequest -> {
							// This only triggers a load, and its result later arrives back here as
							// a separate interaction.
							clipLoadRequests.onNext(Unit)
							state.copy(
									uiModel = state.uiModel.copy(isLoadingClips = true)
							)
						}
					}
				}
			}.subscribe(modelSubject::onNext, ThrowingTimberError, UnexpectedComplete())
					.addTo(compositeSub)

			// This is subscribed after the scan because a PublishSubject drops items that have no
			// subscriber, and startWith(Unit) starts the first load.
			clipLoadRequests
					.startWith(Unit) // clip loading chain starts immediately
					.compose(cameraClipLoadingTransformer)
					.subscribe(interactionSubject::onNext, ThrowingTimberError, UnexpectedComplete())
					.addTo(compositeSub)
		}

		override operator fun invoke(interaction: CameraDetailActivity.Interaction) {
			require(!isDisposed()) { "Reducer has already been unsubscribed" }
			MainThreadDisposable.verifyMainThread()
			interactionSubject.onNext(Interactions.UiInteraction(interaction))
		}

		/**
		 * hide() stops callers from pushing States into the subject.
		 */
		override fun modelUpdates(): Observable<CameraDetailActivity.UiModel> {
			require(!isDisposed()) { "Reducer has already been unsubscribed" }
			return modelSubject
					.hide()
					.map { it.uiModel }
		}

		sealed class Interactions {
			data class UiInteraction(val interaction: CameraDetailActivity.Interaction) : Interactions()
			data class ClipLoadFailure(val throwable: Throwable) : Interactions()
			data class ClipDataLoaded(val clips: List<CameraClipBase>) : Interactions()
		}

		/**
		 * loadedClips is kept alongside the model so that a failure can fall back to the clips
		 * loaded before it.
		 */
		private data class State(val loadedClips: LoadStatus<List<CameraClipBase>>,
														 val uiModel: CameraDetailActivity.UiModel)
	}
