/*
 * Shows a RecyclerView inside an alert dialog built by SimpleDialogBase, titled by whatever is
 * passed to Builder. The adapter and layout manager can be set before or after the view is
 * inflated. Each setter stores its value and also applies it to the list once the list exists, and
 * getContentView applies any stored values when it inflates the view.
 */
package com.branetra.streety.ui.shared.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.branetra.streety.R

class ListDialog : SimpleDialogBase() {
  var adapter: RecyclerView.Adapter<*>? = null
    set(value) {
      field = value
      recyclerView?.adapter = field
    }

  var layoutManager: RecyclerView.LayoutManager? = null
    set(value) {
      field = value
      recyclerView?.layoutManager = field
    }

  private var recyclerView: RecyclerView? = null

  override fun buildDialog(context: Context, builder: AlertDialog.Builder, args: Bundle) {
    builder.setView(getContentView(context))
  }

  fun show(fragmentManager: FragmentManager) = this.show(fragmentManager, "ListDialog")

  class Builder : SimpleDialogBase.BuilderBase<Builder, ListDialog> {
    constructor(@StringRes titleId: Int) : super(titleId)
    constructor(title: String) : super(title)
    constructor() : super("")

    // The new dialog carries only the builder's arguments, so the adapter and layout manager have
    // to be set on the returned instance.
    override fun build(): ListDialog {
      val dialog = ListDialog()
      dialog.arguments = args
      return dialog
    }
  }

  @SuppressLint("InflateParams")
  private fun getContentView(context: Context): View {
    val root = LayoutInflater.from(context).inflate(R.layout.dialog_recycler, null)
    val view = root.findViewById(R.id.recycler_view) as RecyclerView
    view.adapter = adapter
    view.layoutManager = layoutManager ?: LinearLayoutManager(context)
    recyclerView = view
    return root
  }
}
