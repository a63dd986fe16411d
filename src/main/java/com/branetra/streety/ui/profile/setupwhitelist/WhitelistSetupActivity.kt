/*
 * Shows a list of cameras in a whitelist setup screen and drives it from an injected reducer.
 * Done-button clicks, pull-to-refresh and dialog buttons are turned into Interaction values and
 * fed to the reducer. Each UiModel the reducer emits is rendered by setting the button, refresh
 * spinner, empty text, list and dialogs. A SideEffect ends the flow by restarting the session.
 * Injection must succeed before any view or subscription is set up, and every subscription is
 * added to createSubscriptions.
 */
package com.branetra.streety.ui.profile.setupwhitelist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jakewharton.rxbinding2.support.v4.widget.refreshes
import com.jakewharton.rxbinding2.view.clicks
import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.authentication.SessionManager
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.VolatileInjection
import com.branetra.streety.ui.shared.dialog.MessageDialog
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.ui.shared.dialog.SimpleDialogBase
import com.branetra.streety.ui.shared.dialog.dialogActions
import com.branetra.streety.ui.splash.RootActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

class WhitelistSetupActivity : RxNaviAppCompatActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras; the screen needs no arguments.
         */
        fun intent(context: Context): Intent = Intent(context, WhitelistSetupActivity::class.java)
    }

    /**
     * Used both as the Consumer for the click streams and called directly with an Interaction from
     * dialog callbacks; the same instance also supplies modelUpdates and sideEffects.
     */
    @Inject
    lateinit var reducer: ReducerWithSideEffects<Interaction, UiModel, SideEffect>

    @Inject
    lateinit var rvAdapter: DelegateListAdapter

    /**
     * Not injected: it is created in onCreate before the model subscription that shows and hides
     * it.
     */
    lateinit var progressDialog: ProgressDialog

    @Inject
    lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Returns whether injection succeeded; it runs before super.onCreate so the injected
        // fields exist before the base class restores any state.
        val injectResult = VolatileInjection.inject(this)
        // Without injection the saved state is discarded and the app restarts from the root.
        super.onCreate(savedInstanceState.takeIf { injectResult })
        // Returning here leaves every lateinit field unset, so no views or subscriptions may be
        // touched after a failed injection.
        if (!injectResult) {
            startAndFinish(RootActivity.intent(this))
            return
        }

        setContentView(R.layout.fragment_camera_picker)

        findViewById<RecyclerView>(R.id.camera_list).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = rvAdapter
        }

        // Created once per onCreate and reused for every InFlight and Failed model.
        progressDialog = ProgressDialog.newInstance()

        // Each click becomes DoneClick; errors are logged through TimberError, and completion is
        // reported as unexpected.
        findViewById<Button>(R.id.done_button)
            .clicks()
            .map { Interaction.DoneClick }
            .subscribe(reducer, TimberError, UnexpectedComplete())
            .addTo(createSubscriptions)

        // Each pull gesture becomes RetryCameraLoad; the spinner colors come from an integer array
        // resource.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .also {
                it.setColorSchemeColors(*resources.getIntArray(R.array.pull_refresh_colors))
            }
            .refreshes()
            .map { Interaction.RetryCameraLoad }
            .subscribe(reducer, TimberError, UnexpectedComplete())
            .addTo(createSubscriptions)

        Timber.e("reducer in activity is ${reducer}")
        // Pending list update, cancelled when a newer list arrives.
        var listDiffSub: Disposable? = null
        // Every branch sets the button, spinner and empty text itself, so the screen is correct
        // whichever state came before.
        reducer
            .modelUpdates()
            .subscribe({ model ->
                when (model) {
                    // The done button is disabled so nothing can be submitted while the list
                    // loads.
                    UiModel.LoadingCameras -> {
                        findViewById<Button>(R.id.done_button).isEnabled = false
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
                        findViewById<TextView>(R.id.empty_text).visibility = View.GONE
                    }
                    // With no list to choose from, the button reads as skip so the user can move
                    // on.
                    UiModel.CamerasLoadFailed -> {
                        findViewById<Button>(R.id.done_button).setText(R.string.profile_footer_button_skip)
                        findViewById<Button>(R.id.done_button).isEnabled = true
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                        findViewById<TextView>(R.id.empty_text).run {
                            setText(R.string.could_not_reach_cameras)
                            visibility = View.VISIBLE
                        }
                    }
                    UiModel.NoCameras -> {
                        findViewById<Button>(R.id.done_button).setText(R.string.profile_footer_button_skip)
                        findViewById<Button>(R.id.done_button).isEnabled = true
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                        findViewById<TextView>(R.id.empty_text).run {
                            setText(R.string.no_cameras_available)
                            visibility = View.VISIBLE
                        }
                    }
                    is UiModel.Idle -> {
                        // If two Idle models arrive quickly, the first list update is disposed
                        // before the second starts, so an older list cannot land after a newer
                        // one.
                        listDiffSub?.dispose()
                        listDiffSub = rvAdapter.updateItems(model.listItems).addTo(createSubscriptions)
                        Timber.e("ModelUpdate ${model.selectedCount}")
                        findViewById<Button>(R.id.done_button).run {
                            // The label follows the selection: with 3 cameras selected it reads
                            // done, and with 0 it reads skip.
                            setText(if (model.selectedCount != 0) R.string.done else R.string.profile_footer_button_skip)
                            isEnabled = true
                        }
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                        findViewById<TextView>(R.id.empty_text).visibility = View.GONE
                    }
                    is UiModel.UpdatingStreety.InFlight -> {
                        findViewById<Button>(R.id.done_button).isEnabled = false
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                        findViewById<TextView>(R.id.empty_text).visibility = View.GONE
                        // The progress dialog is hidden only in the Failed branch of this method.
                        progressDialog.showDialog(supportFragmentManager)
                    }
                    is UiModel.UpdatingStreety.Failed -> {
                        findViewById<Button>(R.id.done_button).isEnabled = true
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                        findViewById<TextView>(R.id.empty_text).visibility = View.GONE
                        progressDialog.hideDialog()

                        // Retry, skip and cancel map to three separate interactions, so the
                        // reducer decides what each one leads to.
                        val dialog = MessageDialog.Builder(R.string.request_failed)
                            .message(R.string.failed_to_update_camera_selection)
                            .positiveButtonText(R.string.retry)
                            .negativeButtonText(R.string.profile_footer_button_skip)
                            .neutralButtonText(R.string.cancel)
                            .build()
                        dialog.show(supportFragmentManager, "WhitelistSetupRetryDialog")

                        // take(1) makes only the first button press count and ends the
                        // subscription afterward; dismissing or cancelling the dialog is treated
                        // the same as the cancel button.
                        dialog.dialogActions()
                            .take(1)
                            .subscribe { action ->
                                when (action) {
                                    SimpleDialogBase.Action.POSITIVE -> reducer(
                                        Interaction.RetryStreetyUpdate
                                    )
                                    SimpleDialogBase.Action.NEGATIVE -> reducer(
                                        Interaction.ErrorDialogSkipClick
                                    )
                                    SimpleDialogBase.Action.NEUTRAL,
                                    SimpleDialogBase.Action.DISMISS,
                                    SimpleDialogBase.Action.CANCEL -> reducer(
                                        Interaction.ErrorDialogCancelClick
                                    )
                                }
                            }
                            .addTo(createSubscriptions)
                    }
                    is UiModel.SkipInfoDialog -> {
                        findViewById<TextView>(R.id.empty_text).visibility = View.GONE
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false

                        val dialog = MessageDialog.Builder(R.string.skip_whitelist_setup_title)
                            .message(R.string.skip_whitelist_setup_message)
                            .positiveButtonText(R.string.profile_footer_button_skip)
                            .negativeButtonText(R.string.cancel)
                            .build()
                        dialog.show(
                            supportFragmentManager,
                            "WhitelistSetupSkipConfirmationDialog"
                        )

                        dialog.dialogActions()
                            .take(1)
                            .subscribe { action ->
                                when (action) {
                                    // Only an explicit skip confirms; every other way of closing
                                    // the dialog sends SkipDialogNegative.
                                    SimpleDialogBase.Action.POSITIVE -> reducer(
                                        Interaction.SkipDialogPositive
                                    )
                                    SimpleDialogBase.Action.NEGATIVE,
                                    SimpleDialogBase.Action.DISMISS,
                                    SimpleDialogBase.Action.CANCEL,
                                    SimpleDialogBase.Action.NEUTRAL -> reducer(
                                        Interaction.SkipDialogNegative
                                    )
                                }
                            }
                            .addTo(createSubscriptions)
                    }
                }
            }, ThrowingTimberError, UnexpectedComplete())
            .addTo(createSubscriptions)

        reducer
            .sideEffects()
            .subscribe({ effect ->
                when (effect) {
                    // The session manager is given this activity to restart the session, instead
                    // of the activity calling finish itself.
                    SideEffect.FinishActivity -> {
                        sessionManager.restartSession(this)
                    }
                }
            }, ThrowingTimberError, UnexpectedComplete())
            .addTo(createSubscriptions)
    }

    /**
     * These are the inputs the reducer accepts. The objects carry no data. CameraToggled carries
     * the camera id and its new selected flag.
     */
    sealed class Interaction {
        object DoneClick : Interaction()
        object ErrorDialogSkipClick : Interaction()
        object ErrorDialogCancelClick : Interaction()
        object RetryCameraLoad : Interaction()
        object RetryStreetyUpdate : Interaction()
        object SkipDialogPositive : Interaction()
        object SkipDialogNegative : Interaction()
        /**
         * The camera id and the new selected flag are the only data carried by any Interaction.
         */
        data class CameraToggled(val streetWatchCameraId: String, val selected: Boolean) : Interaction()
    }

    /**
     * These are the states the reducer can emit. The wrapper states record, in lastState, the
     * model that was showing when they were entered.
     */
    sealed class UiModel {
        object LoadingCameras : UiModel()
        object CamerasLoadFailed : UiModel()
        object NoCameras : UiModel()
        /**
         * listItems is typed Any so that DelegateListAdapter can pick a delegate for each item.
         * selectedCount only decides the done button label.
         */
        data class Idle(val listItems: List<Any>, val selectedCount: Int) : UiModel()
        sealed class UpdatingStreety : UiModel() {
            data class InFlight(val lastState: UiModel) : UpdatingStreety()
            data class Failed(val lastState: UiModel) : UpdatingStreety()
        }
        data class SkipInfoDialog(val lastState: UiModel) : UiModel()
    }

    /**
     * These are one-off events kept separate from UiModel, so the screen acts on them once instead
     * of rendering them as a state.
     */
    sealed class SideEffect {
        object FinishActivity : SideEffect()
    }
}
