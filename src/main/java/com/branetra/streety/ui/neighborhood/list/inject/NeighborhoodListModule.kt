/*
 * Supplies the neighborhood list's adapter, click streams and item list to Dagger. The two row
 * delegates are bound into a shared set, and InstanceModule builds a DelegateListAdapter by
 * registering each delegate in that set. The neighbor delegate's click streams and the data
 * loader's item stream are then offered as plain Observables.
 */
package com.branetra.streety.ui.neighborhood.list.inject

import android.view.View
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter.ViewHolderDelegate
import com.branetra.streety.ui.neighborhood.list.dataloading.NeighborhoodItemDataLoader
import com.branetra.streety.ui.neighborhood.list.model.NeighborListItem
import com.branetra.streety.ui.neighborhood.list.model.UserListItem
import com.branetra.streety.ui.neighborhood.list.platform.adapter.NeighborDelegate
import com.branetra.streety.ui.neighborhood.list.platform.adapter.NeighborHeaderDelegate
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import io.reactivex.Observable

@NeighborhoodListScope
@Module(includes = [NeighborhoodListModule.InstanceModule::class])
abstract class NeighborhoodListModule {

    @Binds
    @IntoSet
    abstract fun headerDelegate(delegate: NeighborHeaderDelegate): ViewHolderDelegate<*, *>

    @Binds
    @IntoSet
    abstract fun neighborDelegate(delegate: NeighborDelegate): ViewHolderDelegate<*, *>

    @Module
    class InstanceModule {
        // This method has no scope annotation, so each request for the adapter builds and fills a
        // new one.
        @Provides
        fun neighborhoodAdapter(delegateSet: Set<@JvmSuppressWildcards ViewHolderDelegate<*, *>>): DelegateListAdapter {
            val adapter = DelegateListAdapter()
            delegateSet.forEach { adapter.addDelegate(it) }
            return adapter
        }

        // The menu click stream pairs the clicked item with the View it came from.
        @Provides
        fun menuClickEvents(neighborDelegate: NeighborDelegate): Observable<Pair<NeighborListItem, View>> = neighborDelegate.menuClicks

        @Provides
        fun itemClickEvents(neighborDelegate: NeighborDelegate): Observable<NeighborListItem> = neighborDelegate.itemClicks

        // Each call runs neighborhoodItems() again, building a fresh switchMap chain over the
        // residence stream.
        @Provides
        fun listItems(dataLoader: NeighborhoodItemDataLoader): Observable<List<UserListItem>>
                = dataLoader.neighborhoodItems()
    }
}
