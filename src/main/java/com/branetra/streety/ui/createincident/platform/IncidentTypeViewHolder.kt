/*
 * Holds one row of the incident-type list. It shows the type's display string and forwards taps on
 * the whole row to a callback the caller supplies.
 */
package com.branetra.streety.ui.createincident.platform

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.branetra.streety.R
import com.branetra.streety.api.contract.incident.data.IncidentType
import com.branetra.streety.extensions.getDisplayStringRes

class IncidentTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        const val LAYOUT = R.layout.incident_type_list_item
    }
    fun setType(type: IncidentType) {
        // The text comes from a string resource chosen for the type.
        itemView.findViewById<TextView>(R.id.text_view).setText(type.getDisplayStringRes())
        // Removes any compound drawables, so the row shows text only, whatever the layout or an
        // earlier binding had set.
        itemView.findViewById<TextView>(R.id.text_view).setCompoundDrawables(null,null,null,null)
    }

    fun setClickListener(click: (View) -> Unit) {
        // Replaces any earlier listener on the row view.
        itemView.setOnClickListener { click(it) }
    }
}
