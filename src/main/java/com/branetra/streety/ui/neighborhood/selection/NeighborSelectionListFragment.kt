/*
 * Shows a pull-to-refresh list of selectable neighbors, driven by injected Rx streams. Pull
 * gestures go out through refreshEvents, and row taps go out through itemClicks as residence ids.
 * Lists from dataItems are filtered to visible residences, paired with the latest value of
 * queries, and rendered along with empty-state messages. Injection happens in onAttach, before any
 * stream is used, and every view subscription is added to viewCreatedSubscriptions. Sharing the
 * app from the empty state shows and hides a progress dialog through showProgress and
 * dismissProgress.
 */
package com.branetra.streety.ui.neighborhood.selection

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.support.v4.widget.refreshes
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.extensions.shareApp
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.neighborhood.list.model.SelectableNeighborListItem
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.util.StreetySharer
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.swipe_recycler_fab.*
import timber.log.Timber
import javax.inject.Inject

class NeighborSelectionListFragment : RxNaviSupportFragment() {

    /**
     * Pull gestures are pushed into this subject, and this fragment never reads from it.
     */
    @Inject
    lateinit var refreshEvents: PublishSubject<Unit>

    @Inject
    lateinit var dataItems: Observable<List<SelectableNeighborListItem>>

    /**
     * This is read only through withLatestFrom, so the current query is sampled when a data list
     * arrives; a query change on its own does not redraw the list.
     */
    @Inject
    lateinit var queries: BehaviorSubject<String>

    @Inject
    lateinit var itemClicks: PublishSubject<String>

    @Inject
    lateinit var streetySharer: StreetySharer

    /**
     * Holds the last dialog shown so that a new one can replace it; the reference stays set after
     * the dialog is dismissed.
     */
    private var progressDialog: ProgressDialog? = null

    private val selectionDelegate: NeighborSelectionDelegate = NeighborSelectionDelegate()

    /**
     * Rows are rendered by selectionDelegate, the only delegate added to this adapter.
     */
    private val rvAdapter: DelegateListAdapter = DelegateListAdapter().apply { addDelegate(selectionDelegate) }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so the injected fields are already set when the
        // base class handles the attach.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.swipe_recycler_fab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fab.hide()
        translucent_padding.visibility = View.GONE
        recycler.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = rvAdapter
            setBackgroundColor(Color.WHITE)
            // setPadding takes pixels, so the bottom inset of 72 is not scaled by screen density.
            setPadding(0, 0, 0, 72)
        }

        // The delegate's row subscriptions belong to this view's holders, so they are released
        // with the view.
        selectionDelegate.addTo(viewCreatedSubscriptions)

        // Each row tap is reduced to its residence id before it is forwarded; tapping a row whose
        // residenceId is "r1" emits "r1".
        selectionDelegate.itemClicks.subscribe { itemClicks.onNext(it.residence.residenceId) }
                .addTo(viewCreatedSubscriptions)

        swipe_refresh_layout.setColorSchemeColors(*resources.getIntArray(R.array.pull_refresh_colors))

        // Each pull emits Unit into refreshEvents; the spinner is stopped later by the data
        // subscription, not here.
        swipe_refresh_layout.refreshes()
                .bindToLifecycle(this)
                .subscribe(refreshEvents::onNext)
                .addTo(viewCreatedSubscriptions)

        // Hidden residences are dropped before anything is shown, so a list made only of hidden
        // items renders the empty state. A data list that arrives before queries has any value is
        // discarded by withLatestFrom.
        dataItems.map { items -> items.filter { it.residence.visible } }
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .withLatestFrom(queries, BiFunction { items: List<SelectableNeighborListItem>, query: String? -> items to query })
                .subscribe({ (items, query) ->
                    swipe_refresh_layout.isRefreshing = false
                    rvAdapter.updateItems(items)

                    if (items.isEmpty()) {
                        empty_invite.apply {
                            // With no query, the list is truly empty, so an invite to share the
                            // app is offered; with a query, an empty list only means nothing
                            // matched.
                            visibility = if (query.isNullOrEmpty()) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            setOnClickListener {
                                // The share subscription joins the view subscriptions, so it is
                                // disposed when the view is destroyed.
                                activity?.shareApp(streetySharer, this@NeighborSelectionListFragment::showProgress, this@NeighborSelectionListFragment::dismissProgress)
                                        ?.addTo(viewCreatedSubscriptions)
                            }
                        }

                        empty_text.apply {
                            visibility = View.VISIBLE
                            text = if (query.isNullOrEmpty()) getString(R.string.no_introduced_neighbors)
                            else getString(R.string.no_matching_neighbors)
                        }
                    } else {
                        empty_title.visibility = View.GONE
                        empty_text.visibility = View.GONE
                        empty_invite.visibility = View.GONE
                    }
                }, { e ->
                    swipe_refresh_layout.isRefreshing = false
                    // After an error this stream has terminated, so the list stops updating until
                    // the view is created again.
                    Timber.e(e)
                })
                .addTo(viewCreatedSubscriptions)
    }

    private fun showProgress(@StringRes message: Int) {
        // Any dialog already showing is hidden first, so only one is tracked in progressDialog.
        progressDialog?.hideDialog()
        progressDialog = ProgressDialog.newInstance(message).apply {
            showDialog(this@NeighborSelectionListFragment.childFragmentManager)
        }
    }

    private fun dismissProgress() {
        progressDialog?.hideDialog()
    }
}
