/*
 * Robolectric tests of the neighborhood screens: the list loader's filtering, the selection loader
 * driven through subjects for toggles, select all, clear, search and refresh, the selection
 * fragment's view being rebuilt over a stubbed HTTP session, and map clustering through the maps
 * utility algorithm. The shared NeighborhoodManager fake returns five residences (the user, three
 * named neighbors and one with a blank name) and counts every load in loads so a refresh can be
 * observed.
 */
package com.branetra.streety.ui.neighborhood

import android.app.Application
import android.support.v7.widget.RecyclerView
import android.widget.CompoundButton
import com.branetra.streety.App
import com.branetra.streety.R
import com.branetra.streety.StreetySession
import com.branetra.streety.StreetySession.Companion.NEIGHBOR
import com.branetra.streety.StreetySession.Companion.waitUntil
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager
import com.branetra.streety.api.extension.rx.toBehaviourSubject
import com.branetra.streety.ui.fake
import com.branetra.streety.ui.idleUntil
import com.branetra.streety.ui.neighborhood.list.dataloading.NeighborhoodItemDataLoader
import com.branetra.streety.ui.neighborhood.map.ResidencePin
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivity
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionDataLoader
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionListFragment
import com.branetra.streety.ui.residence
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * By default the plain framework Application runs; the fragment test overrides this with App to
 * get the full session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NeighborhoodTest {
    private val me = residence("me")
    private val ann = residence("n1", "Ann Lee")
    private val joanne = residence("n2", "Joanne")
    private val bob = residence("n3", "Bob")
    /**
     * The name is a single space: blank, not empty.
     */
    private val unnamed = residence("n4", name = " ")
    private var loads = 0
    /**
     * fromCallable runs the callable on each subscription, so loads counts every fetch.
     */
    private val neighborhood = fake<NeighborhoodManager>("getNeighbors" to { _ -> Observable.fromCallable { loads++; listOf(me, ann, joanne, bob, unnamed) } })

    /** The neighborhood list shows named neighbors, never the user. */
    @Test fun neighborListLeavesOutTheUserAndUnnamedResidences() {
        // Given the user's own residence, the list drops that residence and the blank-named n4.
        val items = NeighborhoodItemDataLoader(Observable.just(me), neighborhood).neighborhoodItems().test()
        assertEquals(listOf(ann, joanne, bob), items.values().single().map { it.residence })
    }

    /** The selection screen as its component wires it: toggles, select all, clear, search and refresh. */
    @Test fun neighborSelectionTogglesFiltersAndRefreshes() {
        val clicks = PublishSubject.create<String>()
        val refresh = PublishSubject.create<Unit>()
        val selectAll = PublishSubject.create<Unit>()
        val clear = PublishSubject.create<Unit>()
        // Seeded with an empty query so the loader starts with no search.
        val queries = BehaviorSubject.createDefault("")
        // n1 starts preselected.
        val loader = NeighborSelectionDataLoader(neighborhood, me.residenceId, setOf(ann.residenceId))
        // Keeps the latest list so shown can read it at any time.
        val items = loader.listItems(clicks, refresh, selectAll, clear, queries).toBehaviourSubject()
        val selected = loader.selected.test()
        fun shown() = items.value?.map { "${it.residence.residenceId}=${it.selected.value}" }

        idleUntil("neighbors") { items.hasValue() }
        // The selection list keeps n4, unlike the neighborhood list.
        assertEquals(listOf("n1=true", "n2=false", "n3=false", "n4=false"), shown())
        clicks.onNext(joanne.residenceId)
        clicks.onNext(ann.residenceId)
        // Toggling n2 on and then n1 off leaves only n2 selected.
        assertEquals(setOf("n2"), selected.values().last())
        assertEquals(listOf("n1=false", "n2=true", "n3=false", "n4=false"), shown())
        selectAll.onNext(Unit)
        // Select all includes the blank-named n4.
        assertEquals(setOf("n1", "n2", "n3", "n4"), selected.values().last())
        clear.onNext(Unit)
        assertEquals(emptySet<String>(), selected.values().last())

        // n1's and n2's names both contain "ann" ignoring case and no name contains "smith", yet
        // both rows stay, so the extra word removes no one here.
        queries.onNext("ANN smith")
        idleUntil("search") { shown()?.size == 2 }
        assertEquals(listOf(ann, joanne), items.value!!.map { it.residence })
        // A blank query restores all four rows.
        queries.onNext(" ")
        idleUntil("search cleared") { shown()?.size == 4 }
        refresh.onNext(Unit)
        // A refresh fetches again, so loads reaches 2 while the list stays at four.
        idleUntil("reload") { loads == 2 && shown()?.size == 4 }
    }

    /** The selection list's view made again while the fragment stays attached, as on the way back from a back stack. */
    @Test @Config(application = App::class)
    fun selectionListMadeAgainLeavesItsOldRowsBehind() {
        val s = StreetySession()
        try {
            // The neighborhood endpoint answers with one neighbor, so the list has a single row.
            s.on("GET /v1/residence/r1/neighborhood", s.json("""{"neighbors":[$NEIGHBOR]}"""))
            s.start()
            // setup moves the activity through create, start and resume.
            val activity = Robolectric.buildActivity(NeighborSelectionActivity::class.java, NeighborSelectionActivity.intent(s.app)).setup().get()
            val list = activity.supportFragmentManager.fragments.first { it is NeighborSelectionListFragment }
            // Looks the checkbox up in whatever view the fragment has now, so after the rebuild it
            // finds the new row.
            fun box() = list.view?.findViewById<RecyclerView>(R.id.recycler)?.getChildAt(0)?.findViewById<CompoundButton>(R.id.checkbox)
            waitUntil { box() != null }
            val oldBox = box()!!
            // Detach then attach with commitNow destroys and recreates the fragment's view
            // synchronously while the fragment stays in the manager.
            activity.supportFragmentManager.beginTransaction().detach(list).commitNow()
            activity.supportFragmentManager.beginTransaction().attach(list).commitNow()
            waitUntil { box() != null }

            box()!!.performClick()
            waitUntil { box()!!.isChecked }
            // The checkbox from the discarded view does not follow the new selection.
            assertFalse(oldBox.isChecked)
        } finally {
            // Runs even when an assertion fails, so the session always shuts down.
            s.shutdown()
        }
    }

    /** Map clustering as the neighborhood map runs it: close residences merge, a distant one stays a pin. */
    @Test fun nearbyResidencesClusterOnTheMap() {
        // All residences share one longitude; only latitude differs.
        fun near(id: String, dLat: Double) = residence(id, lat = 47.6 + dLat, lng = -122.3)
        // n1 and n2 are about 11 and 22 metres north of the user, while "far" is half a degree
        // (about 55 km) away.
        val pins = listOf(ResidencePin.CurrentUserPin(near("me", 0.0)), ResidencePin.NeighborPin(near("n1", 0.0001)),
            ResidencePin.NeighborPin(near("n2", 0.0002)), ResidencePin.NeighborPin(near("far", 0.5)))
        val algorithm = NonHierarchicalDistanceBasedAlgorithm<ResidencePin>().apply { addItems(pins) }
        // Ids are sorted within each cluster and the clusters are compared as a set, so the
        // algorithm's ordering does not matter.
        val clusters = algorithm.getClusters(14.75).map { cluster -> cluster.items.map { it.userResidence.residenceId }.sorted() }
        assertEquals(setOf(listOf("me", "n1", "n2"), listOf("far")), clusters.toSet())
    }
}
