/*
 * Shows the user's shared cameras in a list, driven by an injected reducer. Lifecycle events,
 * pull-to-refresh gestures and activity results become Interaction values fed into the reducer.
 * The reducer's UiModel stream fills the adapter and toggles the empty-state message, and its
 * SideEffect stream is turned into activity launches here. Subscriptions are grouped by lifecycle:
 * the reducer and result handling at attach, refresh gestures at view creation, and rendering and
 * navigation at start.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.support.v4.widget.refreshes
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.sharedcameras.data.SharedCamera
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.combineLatestWith
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.ExternallyRefreshable
import com.branetra.streety.ui.login.platform.ConfigureBranetraActivity
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivity
import com.branetra.streety.ui.profile.view.activity.AccountSettingsActivity
import com.branetra.streety.ui.profile.view.activity.ProfileActivity
import com.branetra.streety.ui.userlist.UserListActivity
import com.branetra.streety.ui.videopreview.CameraDetailActivity
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.shared_camera_fragment.*
import timber.log.Timber
import javax.inject.Inject

class SharedCamerasFragment : RxNaviSupportFragment(), ExternallyRefreshable {

    companion object {
        /**
         * Results for this code and for REQ_ASSOCIATE_BRANETRA fall into the else branch in
         * onAttach, so an OK result with data only triggers a reload.
         */
        private const val VIEW_USERS = 43523
        private const val REQUEST_CAMERA_SHARED = 501
        private const val REQ_ASSOCIATE_BRANETRA = 200
    }

    /**
     * One-off navigation commands from the reducer, each mapped to an activity launch in onStart.
     */
    sealed class SideEffect {
        object LaunchProviderSelection : SideEffect()
        object LaunchReconnectBranetra : SideEffect()
        data class LaunchResidenceSelection(val cameraId: String) : SideEffect()
        data class LaunchUserList(val camera: SharedCamera) : SideEffect()
        data class LaunchProfileView(val residence: UserResidence) : SideEffect()
        data class LaunchPlayback(val camera: SharedCamera, val userResidence: UserResidence) : SideEffect()
    }

    /**
     * Idle is the only subtype, and its items go to the adapter untyped.
     */
    sealed class UiModel {
        abstract val listItems: List<Any>

        data class Idle(override val listItems: List<Any>) : UiModel()
    }

    /**
     * Inputs to the reducer; ShareSelection is built from an activity result rather than a view
     * event.
     */
    sealed class Interaction {
        object RequestReload : Interaction()
        object AssociateProvider : Interaction()
        object ReconnectBranetra : Interaction()
        data class AvatarClick(val residence: UserResidence) : Interaction()
        data class AvatarStackClick(val camera: SharedCamera) : Interaction()
        data class ShareClick(val cameraId: String, val resultListener: (Set<String>) -> Unit) : Interaction()
        data class ShareSelection(val cameraId: String, val residenceIds: Set<String>) : Interaction()
        data class PlaybackClick(val camera: SharedCamera, val userResidence: UserResidence) : Interaction()
    }

    @Inject lateinit var adapter: DelegateListAdapter
    @Inject lateinit var reducer: ReducerWithSideEffects<Interaction, UiModel, SideEffect>
    @Inject lateinit var currentResidenceObservable: Observable<UserResidence>

    override fun onAttach(context: Context) {
        // Injection runs before the fields below are first read in this method.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // The reducer is put in the same container as the result stream, so both are released
        // together.
        reducer.addTo(attachSubscriptions)
        RxNavi.observe(this, Event.ACTIVITY_RESULT)
            .publish { shared ->
                shared
                    .filter {
                        // Cancelled results and results without an Intent are dropped before
                        // mapping.
                        it.resultCode() == Activity.RESULT_OK && it.data() != null
                    }
                    .map {
                        // For example, request code 501 yields a ShareSelection, while 43523 or
                        // 200 yields RequestReload.
                        when (it.requestCode()) {
                            REQUEST_CAMERA_SHARED -> {
                                val data = it.data()!!
                                val (cameraId, residenceIds) = NeighborSelectionActivity.unpackResult(data)
                                // If the unpacked result has no camera id, this throws and the
                                // error ends this result stream through TimberError.
                                Interaction.ShareSelection(cameraId!!, residenceIds)
                            }
                            else -> Interaction.RequestReload
                        }
                    }
            }
            .subscribe(reducer, TimberError, UnexpectedComplete())
            .addTo(attachSubscriptions)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.shared_camera_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.shared_cameras_recycler).apply {
            adapter = this@SharedCamerasFragment.adapter
            layoutManager = LinearLayoutManager(context)
        }

        // The colour array is spread into the varargs parameter.
        swipe_refresh_layout.setColorSchemeColors(*resources.getIntArray(R.array.pull_refresh_colors))

        // Each swipe gesture becomes a reload; the spinner the widget shows is cleared when the
        // next Idle model is rendered.
        swipe_refresh_layout.refreshes().map { Interaction.RequestReload }
            .subscribe(reducer, ThrowingTimberError, UnexpectedComplete())
            .addTo(viewCreatedSubscriptions)
    }

    private fun hideSharedCameraMessageView() {
        shared_cameras_message_view.apply { visibility = View.GONE }
    }

    private fun showEmptyCameraState(userName: String) {
        shared_cameras_message_view.apply { visibility = View.VISIBLE }
        shared_cameras_message_title.apply { text = getString(R.string.branetra_no_cameras_title, userName) }
        shared_cameras_message_text.apply { text = getString(R.string.branetra_no_cameras_message) }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume also refreshes the list after returning from any activity
        // launched below.
        reducer(Interaction.RequestReload)
    }

    override fun onStart() {
        super.onStart()

        // Nothing is drawn until both the reducer and the current residence have emitted; after
        // that, an emission from either re-renders with the latest value of the other.
        reducer.modelUpdates()
            .doOnNext { Timber.i("UiModelUpdate: $it") }
            .combineLatestWith(currentResidenceObservable) { model, currentUser -> model to currentUser }
            .subscribe(Consumer { (model, currentUser) ->
                adapter.updateItems(model.listItems)
                // Because Idle is the only UiModel subtype, this branch runs for every model.
                if (model is UiModel.Idle) {
                    // If the data is not in a loading state, we can always turn off refreshing
                    swipe_refresh_layout.isRefreshing = false

                    // An empty list shows a message naming the current user; a null name throws
                    // here.
                    if (model.listItems.isEmpty())
                    // Show empty view
                        showEmptyCameraState(currentUser.name!!)
                    else
                    // Hide empty view
                        hideSharedCameraMessageView()
                }
            }, ThrowingTimberError, UnexpectedComplete())
            .addTo(startSubscriptions)

        // Side effects are collected only while this subscription in startSubscriptions is live,
        // so they are handled while the fragment is started.
        reducer.sideEffects().subscribe(Consumer {
            // If the fragment has no Context, the effect is dropped instead of launching.
            val context = context ?: return@Consumer
            when (it) {
                is SideEffect.LaunchUserList -> {
                    startActivityForResult(UserListActivity.intent(context, it.camera), VIEW_USERS)
                }
                is SideEffect.LaunchProfileView -> {
                    startActivity(ProfileActivity.intent(context, it.residence))
                }
                is SideEffect.LaunchResidenceSelection -> {
                    // The chosen residences return through the ACTIVITY_RESULT stream set up in
                    // onAttach as a ShareSelection.
                    startActivityForResult(NeighborSelectionActivity.intent(context, cameraId = it.cameraId), REQUEST_CAMERA_SHARED)
                }
                is SideEffect.LaunchPlayback -> {
                    startActivity(CameraDetailActivity.intent(context, it.camera))
                }
                is SideEffect.LaunchProviderSelection -> {
                    startActivity(AccountSettingsActivity.intent(context, filterCameraProviders = true))
                }
                is SideEffect.LaunchReconnectBranetra -> {
                    // An OK result with data from the reconnect screen leads to a reload.
                    startActivityForResult(ConfigureBranetraActivity.intent(context, needsReconnect = true), REQ_ASSOCIATE_BRANETRA)
                }
            }
        }, ThrowingTimberError, UnexpectedComplete()).addTo(startSubscriptions)
    }

    /**
     * The spinner is set by hand because no swipe gesture started this refresh; the next Idle
     * model turns it off.
     */
    override fun onExternalRefreshRequested() {
        reducer(Interaction.RequestReload)
        swipe_refresh_layout.isRefreshing = true
        // Scrolls back to the top so the reloaded list is shown from its first item.
        shared_cameras_recycler.smoothScrollToPosition(0)
    }
}
