/*
 * Wires the neighbor selection screen into Dagger. The providers hand the activity's own click and
 * query subjects and its preselected ids to whatever asks for them. They also build one list-item
 * stream from NeighborSelectionDataLoader. The activity, its list fragment and its map fragment
 * are all injected through this subcomponent, so they share the scoped values it provides. The
 * BindingModule registers the builder in the map of activity injector factories, keyed by the
 * activity class.
 */
package com.branetra.streety.ui.neighborhood.selection

import android.app.Activity

import com.branetra.streety.api.extension.rx.toBehaviourSubject
import com.branetra.streety.ui.neighborhood.list.model.SelectableNeighborListItem

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The scope makes dataItems and refreshEvents yield one instance for each component, so the
 * activity and both fragments see the same instance.
 */
@NeighborSelectionScope
@Subcomponent(modules = [
    NeighborSelectionListFragmentComponent.BindingModule::class,
    NeighborSelectionMapFragmentComponent.BindingModule::class,
    NeighborSelectionActivityComponent.ActivityModule::class
])
interface NeighborSelectionActivityComponent : AndroidInjector<NeighborSelectionActivity> {
    @Subcomponent.Builder
    abstract class Builder: AndroidInjector.Builder<NeighborSelectionActivity>()

    @Module(subcomponents = [NeighborSelectionActivityComponent::class])
    abstract class BindingModule {
        @Binds
        @IntoMap
        @ActivityKey(NeighborSelectionActivity::class)
        abstract fun neighborSelectionActivityComponentBuilder(impl: Builder): AndroidInjector.Factory<out Activity>
    }

    @Module
    class ActivityModule {
        @Provides
        fun itemClickSubject(activity: NeighborSelectionActivity): PublishSubject<String> {
            return activity.itemClicks
        }

        @Provides
        fun existingSelection(activity: NeighborSelectionActivity): Set<String> {
            return activity.preselected
        }

        @Provides
        fun searchQueries(activity: NeighborSelectionActivity): BehaviorSubject<String> {
            return activity.queries
        }

        /**
         * The scope matters because listItems subscribes to the click streams as soon as it is
         * called. Keeping one result per component means each click is handled once, and all
         * injection points share the stream. hide() stops consumers from casting it back to a
         * subject.
         */
        @Provides
        @NeighborSelectionScope
        fun dataItems(dataLoader: NeighborSelectionDataLoader,
                      activity: NeighborSelectionActivity,
                      refreshEvents: PublishSubject<Unit>,
                      searchQueries: BehaviorSubject<String>
        ): Observable<List<SelectableNeighborListItem>> = dataLoader.listItems(
                activity.itemClicks,
                refreshEvents,
                activity.selectAllClicks,
                activity.clearClicks,
                searchQueries).toBehaviourSubject().hide()

        /**
         * The scope is needed so that whoever emits refreshes uses the same subject that dataItems
         * hands to the loader.
         */
        @Provides
        @NeighborSelectionScope
        fun refreshEvents(): PublishSubject<Unit> = PublishSubject.create()

        /**
         * The loader is scope-bound, so every consumer sees the same selection stream.
         */
        @Provides
        fun selected(dataLoader: NeighborSelectionDataLoader): Observable<Set<String>> = dataLoader.selected
    }
}
