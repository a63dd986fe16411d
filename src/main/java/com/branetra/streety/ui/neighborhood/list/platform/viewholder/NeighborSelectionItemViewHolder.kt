package com.branetra.streety.ui.neighborhood.list.platform.viewholder

import android.support.annotation.LayoutRes
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.branetra.streety.R
import io.reactivex.Observable

class NeighborSelectionItemViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView),
    NeighborItemView by NeighborItemView.DefaultImpl(itemView) {
    companion object {
        @LayoutRes
        const val LAYOUT: Int = R.layout.neighbor_selection_list_item
    }

    // programmatic changes of the checked state are counted here so that the
    // change events they cause are skipped by checkToggles instead of being
    // reported as user toggles.
    private var skipCount: Int = 0

    /**
     * Returns early when the state is unchanged, because no change event would fire and an extra
     * count would swallow the next real toggle.
     */
    fun setCheckbox(isChecked: Boolean) {
        if (getCheckbox().isChecked == isChecked) return
        skipCount++
        getCheckbox().isChecked = isChecked
    }

    fun checkToggles(): Observable<Boolean> {
        return RxCompoundButton.checkedChanges(getCheckbox())
            .skip(1) // this will fire an event during init so skip it
            .filter {
                val isValid = skipCount == 0
                if (skipCount > 0) skipCount--
                isValid
            }
    }

    fun performClick() {
        getCheckbox().performClick()
    }

    /**
     * Looked up on every call instead of cached in a field.
     */
    private fun getCheckbox(): AppCompatCheckBox {
        return itemView.findViewById(R.id.checkbox)
    }
}
