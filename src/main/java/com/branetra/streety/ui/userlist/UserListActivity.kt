/*
 * Shows the people tied to a SharedCamera or Incident passed in the launching intent, and lets the
 * user add more people when it is a camera. Button clicks, results from the neighbor-selection
 * screen and retry-dialog choices become Interaction values fed into the injected reducer. The
 * reducer sends back UiModel updates, which fill the list, the empty text, the button state and
 * the progress dialog. It also sends SideEffect values, which open other screens or dialogs.
 * Injection must succeed before the layout is set up and the streams are subscribed, and every
 * subscription is added to createSubscriptions.
 */
package com.branetra.streety.ui.userlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.trello.navi2.Event
import com.trello.navi2.NaviComponent
import com.trello.navi2.rx.RxNavi
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.sharedcameras.data.SharedCamera
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.framework.ActivityArgument
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.VolatileInjection
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivity
import com.branetra.streety.ui.profile.view.activity.ProfileActivity
import com.branetra.streety.ui.shared.dialog.MessageDialog
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.ui.shared.dialog.SimpleDialogBase
import com.branetra.streety.ui.shared.dialog.dialogActions
import com.branetra.streety.ui.splash.RootActivity
import timber.log.Timber
import javax.inject.Inject

class UserListActivity : RxNaviAppCompatActivity() {

    /**
     * Inputs to the reducer; AddPeopleSelection is sent both with ids picked on the selection
     * screen and again with the same ids when the user chooses retry in the failure dialog.
     */
    sealed class Interaction {
        data class ResidenceClick(val residence: UserResidence) : Interaction()
        object AddMorePeopleClick : Interaction()
        data class AddPeopleSelection(val residenceIds: Set<String>) : Interaction()
        object CancelAddPeople : Interaction()
    }

    /**
     * Both states carry the items given to the adapter; Idle re-enables the add button and hides
     * progress, while InFlight disables the button and shows the progress dialog.
     */
    sealed class UiModel {
        abstract val listItems : List<Any>
        data class Idle(override val listItems : List<Any>) : UiModel()
        data class InFlight(override val listItems : List<Any>) : UiModel()
    }

    /**
     * One-shot actions that the sideEffects subscriber below performs instead of rendering them as
     * state.
     */
    sealed class SideEffect {
        data class LaunchResidenceSelection(val currentSelection: Set<String>) : SideEffect()
        data class LaunchProfileView(val residence: UserResidence) : SideEffect()
        data class LaunchRetryDialog(val residenceIds: Set<String>) : SideEffect()
    }

    companion object {
        private const val RESOURCE = "ResourceBundleArg"
        /**
         * Request code matched against ACTIVITY_RESULT events, so only results of the selection
         * screen started with it are turned into AddPeopleSelection.
         */
        private const val ADD_USER_RESPONSE_CODE = 39823

        /**
         * Both overloads store their argument under the same key; the runtime type of resource
         * then decides button visibility and which selection intent is built.
         */
        fun intent(context: Context, initial: SharedCamera): Intent {
            val i = Intent(context, UserListActivity::class.java)
            i.putExtra(RESOURCE, initial)
            return i
        }

        fun intent(context: Context,
                   initial: Incident): Intent {
            val i = Intent(context, UserListActivity::class.java)
            i.putExtra(RESOURCE, initial)
            return i
        }
    }

    /**
     * Typed Any because it holds either a SharedCamera or an Incident, told apart with is checks
     * further down.
     */
    val resource by ActivityArgument<Any>(RESOURCE)

    @Inject lateinit var reducer: ReducerWithSideEffects<
            UserListActivity.Interaction,
            UserListActivity.UiModel,
            UserListActivity.SideEffect>

    @Inject @UserListAdapter lateinit var rvAdapter: DelegateListAdapter

    /**
     * Created with the activity; the model subscriber shows it for InFlight and hides it for Idle.
     */
    val progressDialog: ProgressDialog = ProgressDialog.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        // When injection fails, super.onCreate gets null, so no saved state is restored into an
        // activity that finishes straight away for RootActivity.
        val injected = VolatileInjection.inject(this@UserListActivity)
        super.onCreate(if (!injected) null else savedInstanceState)

        if (!injected) {
            startAndFinish(this, RootActivity.intent(this))
            return
        }

        setContentView(R.layout.user_list_recycler_view)

        with (findViewById<RecyclerView>(R.id.user_list_recycler)) {
            adapter = rvAdapter
            layoutManager = LinearLayoutManager(this@UserListActivity)
        }

        with (findViewById<Button>(R.id.edit_neighbors_button)) {
            RxView.clicks(this)
                .map(VoidToUnit)
                .map { Interaction.AddMorePeopleClick }
                .subscribe(reducer, TimberError, UnexpectedComplete())
                .addTo(createSubscriptions)

            // Visible only for a SharedCamera; for an Incident it is GONE, so its clicks cannot
            // produce AddMorePeopleClick.
            visibility = if (resource is SharedCamera) { View.VISIBLE } else { View.GONE }
        }

        // The filter keeps only OK results with this request code and non-null data, which the !!
        // in the next map depends on; the second element of the unpacked pair is the chosen ids,
        // turned into a set.
        RxNavi
            .observe(this as NaviComponent, Event.ACTIVITY_RESULT)
            .filter { it.resultCode() == Activity.RESULT_OK
                      && it.requestCode() == ADD_USER_RESPONSE_CODE
                      && it.data() != null  }
            .map { NeighborSelectionActivity.unpackResult(it.data()!!) }
            .map { Interaction.AddPeopleSelection(it.second.toSet()) }
            .subscribe(reducer, TimberError, UnexpectedComplete())
            .addTo(createSubscriptions)

        // Every model replaces the adapter items, and the value that updateItems returns is also
        // tracked in createSubscriptions.
        reducer.modelUpdates().doOnNext { Timber.i("ModelUpdate: $it") }.subscribe(
            { model ->
                rvAdapter.updateItems(model.listItems).addTo(createSubscriptions)

                if (model is UiModel.Idle) {
                    // The empty text appears only in Idle with no items; INVISIBLE keeps its
                    // layout space when it is hidden.
                    if (model.listItems.isEmpty()) {
                        findViewById<TextView>(R.id.empty_neighbors_text).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.empty_neighbors_text).visibility = View.INVISIBLE
                    }

                    findViewById<Button>(R.id.edit_neighbors_button).isEnabled = true
                    progressDialog.hideDialog()
                } else if (model is UiModel.InFlight) {
                    findViewById<Button>(R.id.edit_neighbors_button).isEnabled = false
                    progressDialog.showDialog(supportFragmentManager)
                }
            },
            TimberError,
            UnexpectedComplete())
            .addTo(createSubscriptions)

        reducer.sideEffects().doOnNext { Timber.i("SideEffect: $it") }.subscribe(
            { item ->
                when(item) {
                    is SideEffect.LaunchRetryDialog -> {
                        // On a failed update the dialog offers retry; the positive button resends
                        // the same ids, and any other action sends CancelAddPeople.
                        val dialog = MessageDialog.Builder(R.string.request_failed)
                            .message(R.string.failed_to_update_access_token_with_streety)
                            .positiveButtonText(R.string.retry)
                            .negativeButtonText(R.string.cancel)
                            .build()
                        dialog.show(supportFragmentManager, "StreetyUpdateFailedRetry")

                        // take(1) reacts only to the first button action, so one dialog feeds the
                        // reducer at most once.
                        dialog.dialogActions()
                            .take(1)
                            .subscribe {
                                when (it) {
                                    SimpleDialogBase.Action.POSITIVE ->
                                        reducer(Interaction.AddPeopleSelection(item.residenceIds))
                                    else -> reducer(Interaction.CancelAddPeople)
                                }
                            }
                            .addTo(createSubscriptions)
                    }
                    is SideEffect.LaunchProfileView ->
                        startActivity(ProfileActivity.intent(this, item.residence))
                    is SideEffect.LaunchResidenceSelection -> {

                        // A camera launch passes true and the camera id along with the current
                        // selection; an Incident passes only the current selection.
                        val intent = if (resource is SharedCamera) {
                            NeighborSelectionActivity.intent(this,
                                item.currentSelection, true, (resource as? SharedCamera)?.streetyCameraId)
                        } else {
                            NeighborSelectionActivity.intent(this, item.currentSelection)
                        }
                        // Results come back through the ACTIVITY_RESULT stream set up above and
                        // are matched by ADD_USER_RESPONSE_CODE.
                        startActivityForResult(intent, ADD_USER_RESPONSE_CODE)
                    }
                }
            },
            TimberError,
            UnexpectedComplete())
            .addTo(createSubscriptions)
    }
}
