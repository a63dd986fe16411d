/*
 * Lets the user pick a set of residences on a list tab and a map tab, then returns that set, plus
 * an optional camera id, as the activity result. The injected selected stream is the current
 * selection: it drives the toolbar title and supplies the value returned on back. Menu actions,
 * back presses and search text are pushed into the public subjects and never read here. Injection
 * must succeed before super.onCreate; otherwise the activity hands off to RootActivity and
 * finishes.
 */
package com.branetra.streety.ui.neighborhood.selection

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.SearchView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.extensions.setIconResource
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.framework.ActivityArgument
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.BasicFragmentPagerAdapter
import com.branetra.streety.injection.VolatileInjection
import com.branetra.streety.ui.splash.RootActivity

import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.io.Serializable

import javax.inject.Inject

class NeighborSelectionActivity : RxNaviAppCompatActivity(), HasSupportFragmentInjector {

    companion object {
        private const val SELECTION = "Selection"
        private const val HIDE = "Hide"
        private const val CAMERA_ID = "CAMERA_ID"

        /**
         * A null preselected set becomes an empty HashSet, and a set that is not Serializable is
         * copied into one, so the SELECTION extra is always present.
         */
        fun intent(
            context: Context,
            preselected: Set<ResidenceId>? = null,
            hideStrangers: Boolean = false,
            cameraId: String? = null
        ) = Intent(context, NeighborSelectionActivity::class.java).apply {
            putExtra(SELECTION, preselected?.let { it as? Serializable ?: it.toHashSet() } ?: hashSetOf<ResidenceId>())
            putExtra(HIDE, hideStrangers)
            putExtra(CAMERA_ID, cameraId)
        }

        /**
         * The cast is unchecked and assumes SELECTION holds a Set. The camera id is null when no
         * CAMERA_ID extra was put.
         */
        fun unpackResult(intent: Intent): Pair<String?, Set<ResidenceId>> =
            intent.getStringExtra(CAMERA_ID) to
                intent.getSerializableExtra(SELECTION) as Set<ResidenceId>

        /**
         * Unlike intent(), a set that is not Serializable is replaced by an empty set rather than
         * copied.
         */
        fun createTestIntent(cameraId: String, neighbors: Set<ResidenceId>) =
            Intent().apply {
                putExtra(CAMERA_ID, cameraId)
                putExtra(SELECTION, neighbors as? Serializable ?: hashSetOf<ResidenceId>())
            }

    }

    /**
     * Hands out the injected fragmentInjector, so it is only usable after VolatileInjection.inject
     * has filled it in onCreate.
     */
    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> = fragmentInjector


    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var selected: Observable<Set<ResidenceId>>

    /**
     * Read from the launching intent's extras; cameraId may be absent and then reads as null.
     */
    val preselected by ActivityArgument<Set<ResidenceId>>(SELECTION)
    private val hideStrangers by ActivityArgument<Boolean>(HIDE)
    val cameraId by ActivityArgument.Optional<String?>(CAMERA_ID)

    /**
     * The PublishSubjects reach only current subscribers. queries is a BehaviorSubject, so a late
     * subscriber still gets the last search text.
     */
    val backClicks = PublishSubject.create<Unit>()
    val selectAllClicks = PublishSubject.create<Unit>()
    val clearClicks = PublishSubject.create<Unit>()
    val itemClicks = PublishSubject.create<ResidenceId>()
    val queries = BehaviorSubject.create<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        val passedValidation = VolatileInjection.inject(this)
        // When injection fails, null is passed instead of the saved state, so no saved fragment
        // state is restored into an activity that is about to finish.
        super.onCreate(savedInstanceState.takeIf { passedValidation })

        if(!passedValidation) {
            startAndFinish(RootActivity.intent(this))
            return
        }

        setContentView(R.layout.toolbar_tabbed_pager)
        setupView()
        // withLatestFrom drops back clicks that arrive before selected has emitted once. After it
        // has emitted {a, b}, a back click returns {a, b}.
        backClicks.withLatestFrom(selected, BiFunction<Unit, Set<ResidenceId>, Set<ResidenceId>> { _, selection -> selection })
            .subscribe {
                setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra(SELECTION, it as? Serializable ?: it.toHashSet())
                        // When there is no camera id, CAMERA_ID is left out and unpackResult reads
                        // null.
                        cameraId?.let { putExtra(CAMERA_ID, it) }
                    }
                )
                finish()
            }.addTo(createSubscriptions)

    }

    private fun setupView() {
        // The list page builds its fragment by constructor. The map page receives the
        // hideStrangers flag from the launch extras.
        findViewById<ViewPager>(R.id.view_pager).apply {
            //add the list and map pages
            listOf(
                BasicFragmentPagerAdapter.Page(R.string.list,
                    ::NeighborSelectionListFragment
                ),
                BasicFragmentPagerAdapter.Page(R.string.map,
                    { NeighborSelectionMapFragment.newInstance(hideStrangers) })
            ).let {
                adapter = BasicFragmentPagerAdapter(this@NeighborSelectionActivity,
                    it, supportFragmentManager)

            }
        }
        findViewById<TabLayout>(R.id.tab_layout)
            .setupWithViewPager(findViewById(R.id.view_pager))
        findViewById<TabLayout>(R.id.tab_layout).tabGravity = TabLayout.GRAVITY_FILL
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(findViewById<TabLayout>(R.id.tab_layout)))


        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar).apply {
            overflowIcon = ContextCompat.getDrawable(this@NeighborSelectionActivity,
                R.drawable.ic_more_vert_black_24dp)
        })
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ContextCompat.getDrawable(this@NeighborSelectionActivity,
                R.drawable.ic_arrow_back_black_24dp))
            // The title stays blank until selected first emits. Then a selection of 3 shows the
            // num_selected string formatted with 3.
            title = ""
        }

        selected.subscribe {
            supportActionBar?.title = getString(R.string.num_selected, it.size)
        }.addTo(createSubscriptions)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.create_incident_select_neighbors,
            menu)
        val actionView = menu.findItem(R.id.menu_search).actionView
        (actionView as SearchView).apply {
            setIconResource(R.drawable.ic_search_black_24dp)
            // Every change of the search text, as a String, is forwarded to queries.
            RxSearchView.queryTextChanges(this)
                .subscribe {
                    queries.onNext(it.toString())
                }.addTo(createSubscriptions)
        }
        // Reset only makes sense when there was an initial selection to go back to, so its menu is
        // added only then.
        if(!preselected.isEmpty()) {
            menuInflater.inflate(R.menu.reset_selection, menu)
        }
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean = when(item.itemId) {
        R.id.menu_clear_selections -> {
            clearClicks.onNext(Unit)
            true
        }
        R.id.menu_reset_selection -> {
            // Clear is emitted first, so the following per-item clicks for each preselected id
            // apply to an empty selection.
            clearClicks.onNext(Unit)
            preselected.forEach { itemClicks.onNext(it) }
            true
        }
        android.R.id.home -> {
            backClicks.onNext(Unit)
            true
        }
        R.id.menu_select_all -> {
            selectAllClicks.onNext(Unit)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * super is not called. Finishing happens in the backClicks subscription, after the result has
     * been set.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        backClicks.onNext(Unit)
    }

}
