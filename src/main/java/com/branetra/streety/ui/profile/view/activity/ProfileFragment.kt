/*
 * Shows one residence's profile, driven by an injected reducer that turns Interaction values into
 * UiModel snapshots. onViewCreated subscribes to the reducer's model stream and redraws the list,
 * server indicator, progress dialog, name and camera badges on every snapshot. User actions such
 * as editing the name or answering the retry dialog go back to the reducer as Interaction objects,
 * closing the loop. Name and avatar editing are wired up only when the shown residence is the
 * current one. Otherwise the options menu offers composing an incident addressed to that
 * residence.
 */
package com.branetra.streety.ui.profile.view.activity

import android.content.Context
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.framework.FragmentArgument
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity
import com.branetra.streety.ui.shared.dialog.CommentDialog
import com.branetra.streety.ui.shared.dialog.CommentDialog.Event.Send
import com.branetra.streety.ui.shared.dialog.MessageDialog
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.ui.shared.dialog.SimpleDialogBase.Action
import com.branetra.streety.ui.shared.dialog.dialogActions

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.android.synthetic.main.profile.*
import kotlinx.android.synthetic.main.profile.view.*

import timber.log.Timber

class ProfileFragment : RxNaviSupportFragment() {

    /**
     * Called as a function with an Interaction and exposes modelUpdates. It is added to
     * attachSubscriptions in onAttach, so its lifetime follows that container.
     */
    @Inject lateinit var reducer: Reducer<Interaction, UiModel>
    @Inject lateinit var recyclerAdapter: DelegateListAdapter

    @Inject @CurrentResidenceId lateinit var currentResidenceId: String

    /**
     * Read from the fragment arguments under RESIDENCE, so the fragment must be built through
     * newInstance or given an equivalent Bundle.
     */
    val residence: UserResidence by FragmentArgument(RESIDENCE)
    private val showBack: Boolean by FragmentArgument(SHOW_BACK)
    /**
     * Computed once, on first read, by comparing the argument's id with the injected one. It must
     * not be read before onAttach, because currentResidenceId is lateinit until injection.
     */
    val isSelf by lazy { residence.residenceId == currentResidenceId }

    private lateinit var progressDialog: ProgressDialog

    /**
     * Inputs the fragment sends to the reducer in response to the name-edit dialogs.
     */
    sealed class Interaction {
        data class EditName(val newName: String) : Interaction()
        object RetryNameEdit : Interaction()
        object NameEditErrorDismissed : Interaction()
    }

    /**
     * Destructured by position in the modelUpdates subscriber, so reordering these properties
     * silently swaps values there.
     */
    data class UiModel(
        val userResidence: UserResidence,
        val listItems: List<Any>,
        val baseUrl: String?,
        val showProgress: Boolean,
        val nameEditFailed: Boolean
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        /**
         * Created once per fragment instance and reused; each model update only shows or hides it.
         */
        progressDialog = ProgressDialog.newInstance()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach and before reducer is touched, so every lateinit
        // field is set by the time the next line uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        reducer.addTo(attachSubscriptions)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission is a full snapshot, so every branch below sets both the shown and the
        // hidden state rather than relying on earlier updates.
        reducer.modelUpdates()
            .doOnDispose { Timber.w("Disposing profile update chain") }
            .subscribe({ (userResidence, listItems, baseUrl, showProgress, nameEditFailed) ->
                recyclerAdapter.updateItems(listItems)

                if (baseUrl != null) {
                    staging_server_indicator.text = baseUrl
                    staging_server_indicator.visibility = View.VISIBLE
                } else {
                    staging_server_indicator.visibility = View.GONE
                }

                if (showProgress) {
                    progressDialog.showDialog(childFragmentManager)
                } else {
                    progressDialog.hideDialog()
                }

                // A new retry dialog is built and shown for every model that has this flag set, so
                // the reducer is expected to clear it through RetryNameEdit or
                // NameEditErrorDismissed.
                if (nameEditFailed) {
                    val dialog = MessageDialog.Builder(R.string.profile_edit_failed)
                        .positiveButtonText(R.string.retry)
                        .negativeButtonText(R.string.cancel)
                        .build()
                    dialog.show(childFragmentManager, "RetryDialog")
                    dialog.dialogActions().subscribe({ action ->
                        when (action) {
                            // Only the positive button retries; any other action, including the
                            // negative button, counts as dismissal.
                            Action.POSITIVE -> reducer(Interaction.RetryNameEdit)
                            else -> reducer(Interaction.NameEditErrorDismissed)
                        }
                    }, { ThrowingTimberError(it) }).addTo(viewCreatedSubscriptions)
                }

                val name = userResidence.name
                // A null, empty or whitespace-only name such as "  " all fall back to the
                // unknown-username text.
                val isEmpty = name.isNullOrBlank()

                if (!isEmpty) {
                    profile_username.text = name
                    profile_collapsing_toolbar.title = name
                    // Camera badges follow the residence argument, not the userResidence in the
                    // model, and are only updated when a name is present.
                    if (residence.hasEnabledCameras) {
                        profile_has_cameras.visibility = View.VISIBLE
                        profile_camera_icon.visibility = View.VISIBLE
                    } else {
                        profile_has_cameras.visibility = View.GONE
                        profile_camera_icon.visibility = View.GONE
                    }
                } else {
                    profile_username.text = getString(R.string.unknown_username)
                    profile_collapsing_toolbar.title = getString(R.string.unknown_username)
                }

                // Listeners are reassigned on every emission, so each click uses the name and
                // avatar URL from the latest model.
                if (isSelf) {
                    profile_username.setOnClickListener {
                        val dialog = CommentDialog.newInstance(
                            existing = name,
                            title = R.string.profile_edit_name,
                            comment = R.string.profile_name_required,
                            positive = R.string.done
                        )
                        dialog.show(childFragmentManager, "EDIT NAME")
                        // Only the dialog's first event is taken; if it is not a Send, the filter
                        // drops it and no EditName reaches the reducer.
                        dialog.events.take(1)
                            .ofType(Send::class.java)
                            .subscribe(
                                { send ->
                                    reducer(Interaction.EditName(send.comment))
                                },
                                { error -> TimberError(error) }
                            ).addTo(viewCreatedSubscriptions)
                    }

                    profile_avatar_coin.setOnClickListener {
                        // Skipped when the fragment has no context, for example after detach.
                        context?.let { context ->
                            startActivityForResult(EditProfileImageActivity.intent(context, userResidence.avatarImageUrl), EDIT_PHOTO_REQUEST)
                        }
                    }
                }

                // Runs for every residence, whether or not it is the current one.
                profile_avatar_coin.setupForUser(userResidence)
            }, { error -> ThrowingTimberError(error) }, UnexpectedComplete())
            .addTo(viewCreatedSubscriptions)

        profile_collapsing_toolbar.run {
            setExpandedTitleColor(ContextCompat.getColor(context, R.color.instabug_transparent_color))
            setCollapsedTitleTextAppearance(R.style.collapsed_toolbar)
            setContentScrimColor(ContextCompat.getColor(context, R.color.white))
        }

        // Fade the header content out as the app bar collapses
        profile_appbar.addOnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            appBarLayout.profile_constraint.alpha = 1.0f - Math.abs(verticalOffset / appBarLayout.totalScrollRange.toFloat())
        }

        profile_recycler.run {
            isNestedScrollingEnabled = false
            adapter = recyclerAdapter
            layoutManager = LinearLayoutManager(context)
        }


        // The cast fails if the host is not an AppCompatActivity. onDestroyView undoes this
        // registration.
        profile_toolbar.run {
            (activity as AppCompatActivity).setSupportActionBar(this)
            // showBack defaults to true in newInstance. Back finishes the whole host activity
            // rather than popping this fragment.
            if (showBack) {
                setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
                setNavigationOnClickListener {
                    activity?.finish()
                }
            } else {
                navigationIcon = null
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Other residences get the compose menu; the user's own profile gets none.
        if (!isSelf) inflater.inflate(R.menu.profile_options_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opens incident creation addressed to a set holding only this residence's id, then
            // reports the item as handled by returning true.
            R.id.menu_compose -> {
                context?.let {
                    startActivity(CreateIncidentActivity.intent(it, setOf(residence.residenceId)))
                }
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onDestroyView() {
        (activity as AppCompatActivity).setSupportActionBar(null)
        super.onDestroyView()
    }

    companion object {
        private const val RESIDENCE = "residence"
        private const val SHOW_BACK = "showBackButton"
        /**
         * Request code passed when launching EditProfileImageActivity from the avatar.
         */
        private const val EDIT_PHOTO_REQUEST = 100

        /**
         * Stores both arguments that the FragmentArgument delegates read back under the same keys.
         */
        fun newInstance(residence: UserResidence, showBackButton: Boolean = true): Fragment = ProfileFragment().apply {
            arguments = Bundle().apply {
                putParcelable(RESIDENCE, residence)
                putBoolean(SHOW_BACK, showBackButton)
            }
        }
    }
}
