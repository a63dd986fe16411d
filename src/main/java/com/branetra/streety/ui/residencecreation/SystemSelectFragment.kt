/*
 * Shows the BranetraSystemSelectItem list passed to newInstance in a RecyclerView, using a
 * DelegateListAdapter that Dagger injects in onAttach. The adapter comes from
 * SystemSelectFragmentComponent, which reads systems from this fragment and reports the user's
 * choice through Listener. So the fragment should be created with newInstance, because injection
 * reads the systems argument.
 */
package com.branetra.streety.ui.residencecreation

import android.content.Context
import android.os.Bundle
import android.support.annotation.Size
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branetra.streety.R
import com.branetra.streety.api.extension.toArrayList
import com.branetra.streety.framework.FragmentArgument
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectItem
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class SystemSelectFragment : RxNaviSupportFragment() {

    /**
     * A null system means the user chose the "none" row rather than a real system.
     */
    interface Listener {
        fun systemSubmitted(system: BranetraSystemSelectItem?)
    }

    companion object {
        private const val SYSTEMS = "BranetraSystems"

        /**
         * The list is copied into an ArrayList so it can be stored as parcelables under SYSTEMS,
         * where the systems property reads it back.
         */
        fun newInstance(@Size(min = 1) systems: List<BranetraSystemSelectItem>): SystemSelectFragment {
            return SystemSelectFragment().also {
                it.arguments = Bundle().apply {
                    putParcelableArrayList(SYSTEMS, systems.toArrayList())
                }
            }
        }
    }

    /*
     * Dependencies
     */

    @Inject
    lateinit var recyclerAdapter: DelegateListAdapter

    /*
     * Properties
     */

    val systems: List<BranetraSystemSelectItem> by FragmentArgument(SYSTEMS)

    /*
     * Fragment Lifecycle
     */

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach sets recyclerAdapter before any later lifecycle step can
        // use it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.map_pin_setup_system_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter already holds the rows, since its provider calls updateItems, so attaching
        // it here is enough to show them.
        this.view!!.findViewById<RecyclerView>(R.id.recycler).apply {
            adapter = recyclerAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }
}
