package com.branetra.streety.ui.shared.dialog

import android.content.Context
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.widget.FrameLayout

/**
 * Bottom sheet for [ListBottomSheetDialogFragment]: opens fully expanded so the whole list is
 * shown at once instead of the peek height.
 */
class ListBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    init {
        setOnShowListener {
            // The sheet frame is looked up on show, once the dialog content exists; if it is
            // missing the sheet keeps its default state.
            findViewById<FrameLayout>(android.support.design.R.id.design_bottom_sheet)?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
