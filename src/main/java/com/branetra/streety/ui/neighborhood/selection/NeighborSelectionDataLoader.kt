/*
 * Keeps the set of selected residence ids and turns the neighbor list into selectable, searchable
 * list items. listItems feeds the toggle, select-all and clear streams into the selections
 * subject, and loads neighbors except the current residence. It gives each neighbor an observable
 * of its own selected state and then filters by search words. The internal subscriptions start
 * when listItems is called, and they end when the returned stream is disposed.
 */
package com.branetra.streety.ui.neighborhood.selection

import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager
import com.branetra.streety.api.extension.rx.combineLatestWith
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.keepUpWithChanges
import com.branetra.streety.api.extension.rx.toBehaviourSubject
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.ui.neighborhood.list.model.SelectableNeighborListItem

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

@NeighborSelectionScope
class NeighborSelectionDataLoader @Inject constructor(val neighborhoodManager: NeighborhoodManager,
                               @CurrentResidenceId val currentResidenceId: String,
                               preselected: Set<String>) {
    /**
     * It is seeded with preselected, so value is never null, and the !! below relies on that.
     */
    private val selections = BehaviorSubject.createDefault<Set<String>>(preselected)

    val selected = selections.hide()

    fun listItems(selectionEvents: Observable<String>,
                  refreshEvents: Observable<Unit>,
                  selectAll: Observable<Unit>,
                  clearSelections: Observable<Unit>,
                  searchQueries: Observable<String>): Observable<List<SelectableNeighborListItem>> {
        val compositeDisposable = CompositeDisposable()

        // Toggling works like this: with {a,b}, clicking b gives {a}, and then clicking c gives
        // {a,c}. A new set is emitted each time, and the previous one is left untouched.
        selectionEvents.subscribe { residenceId ->
            val currentSelections = selections.value!!
            val mutableSelections = currentSelections.toMutableSet()
            if (mutableSelections.contains(residenceId)) {
                mutableSelections.remove(residenceId)
            } else {
                mutableSelections.add(residenceId)
            }
            selections.onNext(mutableSelections)
        }.addTo(compositeDisposable)


        clearSelections.subscribe {
            selections.onNext(setOf())
        }.addTo(compositeDisposable)

        // The user's own residence is dropped, so it can never be listed or selected.
        val computedItems = neighborhoodManager.getNeighbors()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .keepUpWithChanges(refreshEvents)
                .map { residences -> residences.filter { it.residenceId != currentResidenceId  } }
                .toBehaviourSubject()

        // If the neighbors have not loaded yet, the click is ignored. Otherwise every loaded
        // neighbor is selected, even those hidden by the current search.
        selectAll.subscribe {
            computedItems.value?.let { residences ->
                selections.onNext(residences.map { it.residenceId }.toSet())
            }
        }.addTo(compositeDisposable)

        // Each item's flag maps the shared selections. distinctUntilChanged means a toggle
        // re-emits only for the item whose state flipped.
        val listItems = computedItems
                .map { rawItems ->
                    rawItems.map { residence ->
                        val isSelectedObservable = selections.map { it.contains(residence.residenceId) }
                                .distinctUntilChanged()
                                .toBehaviourSubject()
                        SelectableNeighborListItem(residence, isSelectedObservable)
                    }
                }
                .debounce(10, TimeUnit.MILLISECONDS)

        // Blank words are skipped because "a  b" splits into "a", "" and "b", and an empty string
        // would match every name.
        fun String.containsAnyOf(words: Set<String>): Boolean = words
                .filter { !it.isBlank() }
                .any { this.contains(it) }


       // For example, the query "Oak elm" becomes {"oak","elm"}, and the name "Elmwood" contains
       // "elm", so it is kept. Items whose name is null are dropped whenever the query is not
       // blank.
       val filteredItems = listItems
                .combineLatestWith(searchQueries) { items, query ->
                    if (!query.isBlank()) {
                        val queryWords = query.toLowerCase().split(' ', '\n').toSet()
                        items.filter { item ->
                            val itemName = item.residence.name
                            if (itemName != null) {
                                itemName.toLowerCase().containsAnyOf(queryWords)
                            } else {
                                false
                            }
                        }
                    } else {
                        // A blank query returns the unfiltered list.
                        items
                    }
                }

        return filteredItems
                .doOnDispose {
                    compositeDisposable.dispose()
                }
    }
}
