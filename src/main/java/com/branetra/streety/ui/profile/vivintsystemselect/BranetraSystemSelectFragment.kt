/*
 * Shows a list of systems from the reducer and passes the user's choice to an injected listener.
 * Injection runs in onAttach. onViewCreated then wires the recycler and the two buttons, and
 * starts two streams. The first renders each model update, either as the list or as the shared
 * error panel. The second merges list-row clicks, none-row clicks and the none button into
 * ProfileBranetraSystem values and delivers them on the main thread. modelUpdateSub is disposed in
 * onDestroyView, while the selection stream is added to viewCreatedSubscriptions.
 */
package com.branetra.streety.ui.profile.vivintsystemselect

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.branetra.streety.R
import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.profile.ProfileLocation
import com.branetra.streety.ui.profile.ProfileBranetraSystem
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import retrofit2.HttpException

class BranetraSystemSelectFragment : RxNaviSupportFragment() {

    @Inject
    lateinit var reducer: BranetraSystemSelectReducer

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var systemSelectListener: SystemSelectListener

    /**
     * Turns list-row clicks into values for the merged selection stream in onViewCreated.
     */
    private val selectionDelegate = BranetraSystemSelectItemDelegate()
    private val noneDelegate = BranetraSystemSelectNoneItemDelegate()
    /**
     * Carries the none button's clicks into the same selection stream as the list rows.
     */
    private val selectionSubject = PublishSubject.create<ProfileBranetraSystem>()

    /**
     * Both delegates are registered, so the list can mix system rows with the trailing none row.
     */
    private val rvAdapter = DelegateListAdapter().apply {
        addDelegate(selectionDelegate)
        addDelegate(noneDelegate)
    }

    /**
     * Held apart from viewCreatedSubscriptions so that onDestroyView can dispose it.
     */
    private var modelUpdateSub: Disposable? = null

    /**
     * Receives the final choice, and is told when loading the list fails with HTTP 401.
     */
    interface SystemSelectListener {
        fun onSystemSelected(branetraSystem: ProfileBranetraSystem)
        fun onUnauthorizedException()
    }

    override fun onAttach(context: Context?) {
        // Injecting before super.onAttach means the reducer, account manager and listener are set
        // before any later callback uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.branetra_system_select_recycler, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recycler = requireView().findViewById<RecyclerView>(R.id.branetra_system_recycler)
        recycler.adapter = rvAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)

        requireView().findViewById<Button>(R.id.retry_button).setOnClickListener {
            reducer.invoke(BranetraSystemSelectInteraction.Retry)
        }

        requireView().findViewById<Button>(R.id.none_button).setOnClickListener {
            selectionSubject.onNext(ProfileBranetraSystem.NONE)
        }

        // Each model update switches the screen between the list and the error panel; TimberError
        // handles stream errors and UnexpectedComplete handles completion.
        modelUpdateSub = reducer.modelUpdates().subscribe(
            Consumer { model ->
                when (val status = model.branetraSystems) {
                    is LoadStatus.Success -> {
                        // An empty list is reported through the error panel, which still offers
                        // retry and the none button, so the user can choose NONE.
                        if (status.value.isEmpty()) {
                            showError(getString(R.string.system_select_none))
                        } else {
                            hideError()
                            requireView().findViewById<RecyclerView>(R.id.branetra_system_recycler).visibility = VISIBLE
                            // The none row is always appended last, so two systems give three
                            // rows: system, system, none.
                            rvAdapter.updateItems(
                                status.value.map { BranetraSystemSelectItem(it) } + BranetraSystemSelectNoneItem
                            )
                        }
                    }
                    is LoadStatus.Error -> {
                        // The safe cast gives null for errors that are not HttpException, so those
                        // errors fall through to the generic load message.
                        if ((status.error as? HttpException)?.code() == 401) {
                            // The listener is told first, and then the unauthorized message is
                            // shown.
                            systemSelectListener.onUnauthorizedException()
                            showError(getString(R.string.unauthorized_system_list))
                        } else {
                            showError(
                                getString(R.string.branetra_system_load_error)
                            )
                        }
                    }
                    else -> {
                        // Any status other than Success or Error reuses the error panel to show
                        // the loading text.
                        showError(
                            getString(R.string.loading_systems)
                        )
                    }
                }
            },
            TimberError, UnexpectedComplete()
        )


        // hide() exposes the delegate's clicks as a plain Observable. Each clicked system becomes
        // a ProfileBranetraSystem with its panel id and location. The address parts are joined
        // with joinToString's default ", " separator, so parts A, B, C and D give "A, B, C, D".
        selectionDelegate.itemClicks
            .hide()
            .map {
                ProfileBranetraSystem(
                    it.system.panelId, ProfileLocation(
                        it.system.location,
                        listOf(
                            it.system.streetAddress,
                            it.system.city,
                            it.system.state,
                            it.system.postalCode
                        ).joinToString()
                    )
                )
            }
            .mergeWith(selectionSubject)
            .mergeWith(noneDelegate.itemClicks.hide().map { ProfileBranetraSystem.NONE })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // observeOn puts this call on the main thread; errors go to ThrowingTimberError.
                systemSelectListener.onSystemSelected(it)
            }, ThrowingTimberError, UnexpectedComplete())
            .addTo(viewCreatedSubscriptions)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops model updates so they are not rendered after the view is destroyed, where
        // requireView would throw.
        modelUpdateSub?.dispose()
    }

    private fun hideError() = showError(null)

    // A null text hides the error views and shows the sub header again
    private fun showError(errorText: String?) {
        // Error mode makes the sub header INVISIBLE, so it keeps its space. Normal mode hides the
        // error views with GONE, so they take no space.
        if (errorText != null) {
            requireView().findViewById<TextView>(R.id.branetra_system_error).visibility = VISIBLE
            requireView().findViewById<Button>(R.id.retry_button).visibility = VISIBLE
            requireView().findViewById<Button>(R.id.none_button).visibility = VISIBLE
            requireView().findViewById<ImageView>(R.id.error_icon).visibility = VISIBLE
            requireView().findViewById<TextView>(R.id.sub_header).visibility = INVISIBLE
            requireView().findViewById<TextView>(R.id.branetra_system_error).text = errorText
        } else {
            requireView().findViewById<TextView>(R.id.branetra_system_error).visibility = GONE
            requireView().findViewById<Button>(R.id.retry_button).visibility = GONE
            requireView().findViewById<Button>(R.id.none_button).visibility = GONE
            requireView().findViewById<ImageView>(R.id.error_icon).visibility = GONE
            requireView().findViewById<TextView>(R.id.sub_header).visibility = VISIBLE
        }
    }
}
