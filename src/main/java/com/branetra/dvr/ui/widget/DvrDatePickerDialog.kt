/*
 * Shows a themed date picker limited to a minimum and maximum date and reports the chosen day to
 * the hosting activity. show() stores the three dates as epoch millis in the fragment arguments,
 * onCreate reads them back, and onCreateDialog builds the picker from them. onDateSet passes the
 * picked day, as midnight UTC, to the listener found in onAttach.
 */
package com.branetra.dvr.ui.widget

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.ContextThemeWrapper
import android.widget.DatePicker
import com.branetra.dvr.R
import kotlin.jvm.JvmStatic
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

class DvrDatePickerDialog : DialogFragment(), DatePickerDialog.OnDateSetListener {

    interface OnDateSelectedListener {
        fun onDateSelected(dateTime: ZonedDateTime)
    }

    companion object {
        private const val ARG_REFERENCE_DATE = "referenceDate"
        private const val ARG_MIN_DATE = "minDate"
        private const val ARG_MAX_DATE = "maxDate"

        /**
         * Shows a date picker and returns the selected date through the hosting activity, if it is an OnDateSelectedListener.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, referenceDate: ZonedDateTime, minDate: ZonedDateTime, maxDate: ZonedDateTime) {
            DvrDatePickerDialog().apply {
                arguments = Bundle().apply {
                    // Only the instant is kept in the bundle; the caller's zone is dropped, and
                    // onCreateDialog reads the value back as UTC.
                    putLong(ARG_REFERENCE_DATE, referenceDate.withZoneSameInstant(ZoneOffset.UTC).toInstant().toEpochMilli())
                    putLong(ARG_MIN_DATE, minDate.withZoneSameInstant(ZoneOffset.UTC).toInstant().toEpochMilli())
                    putLong(ARG_MAX_DATE, maxDate.withZoneSameInstant(ZoneOffset.UTC).toInstant().toEpochMilli())
                }
            }.show(fragmentManager, "DvrDatePicker")
        }
    }

    private var listener: OnDateSelectedListener? = null
    private var referenceDateEpochMillis: Long = 0
    private var minDateEpochMillis: Long = 0
    private var maxDateEpochMillis: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the arguments set by show(); arguments!! throws if the fragment was created
        // without them.
        referenceDateEpochMillis = arguments!!.getLong(ARG_REFERENCE_DATE)
        minDateEpochMillis = arguments!!.getLong(ARG_MIN_DATE)
        maxDateEpochMillis = arguments!!.getLong(ARG_MAX_DATE)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Stays null when the activity does not implement the interface, and a picked date is then
        // silently ignored.
        listener = activity as? OnDateSelectedListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The first day shown is the UTC calendar day, so 23:30 at UTC-02:00 on the 5th opens on
        // the 6th.
        val referenceDate = ZonedDateTime.ofInstant(Instant.ofEpochMilli(referenceDateEpochMillis), ZoneOffset.UTC)

        val themeWrapper = ContextThemeWrapper(context, R.style.DvrTheme_DatePickerDialog)
        // DatePickerDialog counts months from 0 to 11 while ZonedDateTime counts from 1 to 12, so
        // March (monthValue 3) is passed as 2.
        val datePickerDialog = DatePickerDialog(themeWrapper, this, referenceDate.year, referenceDate.monthValue - 1, referenceDate.dayOfMonth)

        val datePicker = datePickerDialog.datePicker
        datePicker.minDate = minDateEpochMillis
        datePicker.maxDate = maxDateEpochMillis

        return datePickerDialog
    }

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        listener?.let {
            // Adds 1 back to the 0-based month, and the result is midnight UTC of the picked day.
            val selectedDate = ZonedDateTime.of(year, monthOfYear + 1, dayOfMonth, 0, 0, 0, 0, ZoneOffset.UTC)
            it.onDateSelected(selectedDate)
        }
    }
}
