/*
 * Holds a loading row's view and binds no data.
 */
package com.branetra.streety.ui.profile.view.viewholders

import android.support.v7.widget.RecyclerView
import android.view.View

class ProfileLoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
