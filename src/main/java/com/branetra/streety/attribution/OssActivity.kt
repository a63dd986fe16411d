/*
 * Screen that lists the open-source credits. Dagger injects it before super.onCreate. It then
 * inflates oss_activity and sets up a toolbar whose close icon acts as back. Finally it attaches
 * the injected adapter, already filled with library entries, to a RecyclerView.
 */
package com.branetra.streety.attribution

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar

import com.branetra.streety.R
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter

import dagger.android.AndroidInjection

import javax.inject.Inject

class OssActivity : RxNaviAppCompatActivity() {

    /**
     * Provided by OssActivityComponent.ActivityModule and already holding Library.items(). It is
     * lateinit, so reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var adapter: DelegateListAdapter

    companion object {
        fun intent(context: Context) = Intent(context, OssActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first; without it the adapter stays unset and onCreate throws when the adapter
        // is attached below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.oss_activity)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(getString(R.string.open_source_credits))
        toolbar.navigationIcon = ContextCompat.getDrawable(
            toolbar.context,
            R.drawable.ic_close_black_24dp
        )
        // Reuses back handling, so the close icon ends the screen the same way the back key does.
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // LinearLayoutManager defaults to a vertical list.
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
    }
}
