/*
 * Shows the neighborhood's residents in a pull-to-refresh RecyclerView and opens a profile when a
 * row is tapped. Dagger fills the adapter, the data loader and the click stream in onAttach, and
 * onViewCreated then sets up the views, starts a load and listens for clicks. Each load cancels
 * the previous one through dataStreamSubs. A load can come from the first view creation, a swipe
 * or an external request. onDestroyView clears dataStreamSubs, so no load outlives the view.
 */
package com.branetra.streety.ui.neighborhood.list.platform

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.framework.rx.MainThreadFrameDebouncePredicate
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.ExternallyRefreshable
import com.branetra.streety.ui.neighborhood.list.model.NeighborListItem
import com.branetra.streety.ui.neighborhood.list.model.UserListItem
import com.branetra.streety.ui.profile.view.activity.ProfileActivity

import dagger.android.support.AndroidSupportInjection

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Provider

class NeighborhoodListFragment : RxNaviSupportFragment(), SwipeRefreshLayout.OnRefreshListener, ExternallyRefreshable {
    @Inject
    lateinit var adapter: DelegateListAdapter
    /**
     * A Provider, not a plain Observable, so each load calls get() again and subscribes anew.
     */
    @Inject
    lateinit var dataLoader: Provider<Observable<List<UserListItem>>>
    @Inject
    lateinit var itemClicks: @JvmSuppressWildcards Observable<NeighborListItem>

    /**
     * Holds the running load and its adapter update. It is cleared rather than disposed, so it
     * still accepts new subscriptions after each refresh.
     */
    private val dataStreamSubs = CompositeDisposable()


    override fun onAttach(context: Context) {
        // The lateinit fields must be set before onViewCreated reads them, or they throw
        // UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.neighborhood_list_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewElements()
        // The adapter is attached to the RecyclerView before the first load is bound.
        bindDataStreamToAdapter()
        processItemClicks()
    }

    override fun onDestroyView() {
        // Cancels any load still in flight, so its callback does not reach a view that is gone,
        // where view!! would throw.
        dataStreamSubs.clear()
        super.onDestroyView()
    }

    private fun setupViewElements() {
        // view!! holds here because this only runs from onViewCreated.
        val recyclerView: RecyclerView = view!!.findViewById(R.id.recycler)
        recyclerView.background = ColorDrawable(ContextCompat.getColor(recyclerView.context, R.color.white))
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)

        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this)
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setColorSchemeColors(*resources.getIntArray(R.array.pull_refresh_colors))
    }

    private fun bindDataStreamToAdapter() {
        // Dropping the previous load first means a repeated swipe restarts loading. Otherwise two
        // loads would race to update the adapter.
        dataStreamSubs.clear()
        // Loading runs on the io scheduler, and items arrive on the main thread, where the view
        // and adapter may be touched.
        val disposable = dataLoader.get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { items: List<UserListItem> ->
                            view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                            // updateItems returns a Disposable. Keeping it in dataStreamSubs lets
                            // the next refresh or onDestroyView cancel an update that is still
                            // running.
                            adapter.updateItems(items).addTo(dataStreamSubs)
                        },
                        TimberError)

        disposable.addTo(dataStreamSubs)
    }

    override fun onRefresh() {
        bindDataStreamToAdapter()
    }


    private fun processItemClicks() {
        // Clicks that pass MainThreadFrameDebouncePredicate open ProfileActivity for the tapped
        // item's residence.
        val disposable = itemClicks
                .filter(MainThreadFrameDebouncePredicate())
                .subscribe { item: NeighborListItem ->
                    startActivity(ProfileActivity.intent(context!!, item.residence))
                }
        disposable.addTo(viewCreatedSubscriptions)
    }

    override fun onExternalRefreshRequested() {
        // setRefreshing(true) only shows the spinner and does not call onRefresh, so the load is
        // started explicitly next. The spinner is hidden when items arrive. Callers need a live
        // view here.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
        onRefresh()
        // Returns the list to its first row so the refreshed data is seen from the top.
        view!!.findViewById<RecyclerView>(R.id.recycler).smoothScrollToPosition(0)
    }

    companion object {
        fun newInstance(): NeighborhoodListFragment {
            return NeighborhoodListFragment()
        }

    }
}
