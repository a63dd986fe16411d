/*
 * Shows a date picker and delivers the result to subscribers as a LocalDate through a
 * PublishSubject, which getSelections exposes. A confirmed pick emits the start date, dismisses
 * the dialog and completes the stream. Cancelling completes the stream without emitting a value.
 */
package com.branetra.streety.ui.shared.dialog

import com.appeaser.sublimepickerlibrary.SublimePicker
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import org.threeten.bp.LocalDate

class DatePickerDialog : PickerDialog<LocalDate>() {

    /**
     * A PublishSubject does not replay, so a subscriber that attaches after a pick has been
     * emitted misses that pick.
     */
    private val dateSelectionSubject = PublishSubject.create<LocalDate>()

    override fun getSelections(): Observable<LocalDate> = dateSelectionSubject.hide()

    override fun getSublimeListener() = object : SublimeListenerAdapter() {
        override fun onDateTimeRecurrenceSet(sublimeMaterialPicker: SublimePicker, selectedDate: SelectedDate, hourOfDay: Int, minute: Int, recurrenceOption: SublimeRecurrencePicker.RecurrenceOption?, recurrenceRule: String?) {
            dateSelectionSubject.onNext(selectedDate.startLocalDate)
            dismiss()
            dateSelectionSubject.onComplete()
        }

        override fun onCancelled() {
            dismiss()
            dateSelectionSubject.onComplete()
        }
    }

}
