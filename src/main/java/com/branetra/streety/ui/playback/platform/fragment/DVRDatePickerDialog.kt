/*
 * Shows a platform date picker preset to a reference instant's local calendar date and returns the
 * chosen day as midnight in the device's default zone. showDVRDatePicker converts the time and
 * stores year, month and day in the arguments. onCreate copies them into fields, and
 * onCreateDialog opens the picker with them. The activity, captured in onAttach, receives the
 * result through onDateSet.
 */
package com.branetra.streety.ui.playback.platform.fragment

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.widget.DatePicker
import com.trello.rxlifecycle.components.support.RxDialogFragment
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class DVRDatePickerDialog : RxDialogFragment(), DatePickerDialog.OnDateSetListener {

    companion object {
        private var ARG_YEAR = "date_picker.year"
        private var ARG_MONTH = "date_picker.month"
        private var ARG_DAY = "date_picker.day"

        fun showDVRDatePicker(
                referenceTime: ZonedDateTime,
                fragmentManager: FragmentManager,
                tag: String
        ) {
            // Converting to the system zone first makes the preset date the local calendar date of
            // that instant, not its date in the original zone.
            val startOfDayLocal = referenceTime.withZoneSameInstant(ZoneId.systemDefault())
            val year = startOfDayLocal.year
            // DatePickerDialog months are zero-based, so March, value 3, is stored as 2.
            val month = startOfDayLocal.monthValue - 1
            val day = startOfDayLocal.dayOfMonth
            val args = Bundle()
            args.putInt(ARG_YEAR, year)
            args.putInt(ARG_MONTH, month)
            args.putInt(ARG_DAY, day)
            val newFragment = DVRDatePickerDialog()
            newFragment.arguments = args
            newFragment.show(fragmentManager, tag)
        }
    }

    private var year = 0
    private var month = 0
    private var day = 0
    private var listener: DVRDatePickerDialogListener? = null

    interface DVRDatePickerDialogListener {
        fun onDatePickedUTC(dateTime: ZonedDateTime)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments set by showDVRDatePicker; a fragment created any other way throws
        // here.
        arguments!!.apply {
            year = getInt(ARG_YEAR)
            month = getInt(ARG_MONTH)
            day = getInt(ARG_DAY)
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The hosting activity must implement DVRDatePickerDialogListener, or this cast throws.
        listener = activity as DVRDatePickerDialogListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DatePickerDialog(context, this, year, month, day)
    }

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Adds one back to the zero-based month and fixes the time at 00:00 in the system zone, so
        // a pick of month 2, day 5 becomes March 5 at local midnight.
        val localDateTime = ZonedDateTime.of(
                year, monthOfYear + 1, dayOfMonth, 0, 0, 0, 0, ZoneId.systemDefault()
        )
        listener!!.onDatePickedUTC(localDateTime)
    }
}
