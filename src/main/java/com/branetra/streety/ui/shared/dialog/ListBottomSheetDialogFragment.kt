/*
 * Shows a RecyclerView inside a bottom sheet dialog. It uses the adapter assigned before display,
 * plus either a caller-supplied layout manager or a default LinearLayoutManager.
 */
package com.branetra.streety.ui.shared.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.branetra.streety.R

class ListBottomSheetDialogFragment : BottomSheetDialogFragment() {
  /**
   * This must be assigned before the view is created, because onCreateView reads it and a lateinit
   * property throws if it is still unset.
   */
  lateinit var adapter: RecyclerView.Adapter<*>

  /**
   * Setting this after the view exists also applies it to the list already on screen; a value set
   * before that point is picked up by onCreateView.
   */
  var layoutManager: RecyclerView.LayoutManager? = null
    set(value) {
      field = value
      (view?.findViewById(R.id.recycler_view) as RecyclerView?)?.layoutManager = value
    }

  private lateinit var recyclerView: RecyclerView

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = ListBottomSheetDialog(context!!)

  @SuppressLint("InflateParams")
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val root = inflater.inflate(R.layout.dialog_recycler, container, false)
    val view = root.findViewById(R.id.recycler_view) as RecyclerView
    view.adapter = adapter
    view.layoutManager = layoutManager ?: LinearLayoutManager(view.context)
    recyclerView = view
    return root
  }

  fun show(fragmentManager: FragmentManager) = this.show(fragmentManager, "ListBottomSheetDialogFragment")
}
