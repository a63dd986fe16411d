/*
 * Shows a date-and-time picker and emits the chosen moment as a LocalDateTime through a
 * PublishSubject, which getSelections exposes. Confirming emits one value, dismisses the dialog
 * and completes the stream. Cancelling dismisses the dialog and completes the stream without a
 * value.
 */
package com.branetra.streety.ui.shared.dialog

import com.appeaser.sublimepickerlibrary.SublimePicker
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import org.threeten.bp.LocalDateTime

class DateTimePickerDialog : PickerDialog<LocalDateTime>() {

    private val dateTimeSelectionSubject = PublishSubject.create<LocalDateTime>()

    override fun getSelections(): Observable<LocalDateTime> = dateTimeSelectionSubject.hide()

    override fun getSublimeListener() = object : SublimeListenerAdapter() {
        override fun onDateTimeRecurrenceSet(sublimeMaterialPicker: SublimePicker, selectedDate: SelectedDate, hourOfDay: Int, minute: Int, recurrenceOption: SublimeRecurrencePicker.RecurrenceOption?, recurrenceRule: String?) {
            // The moment is rebuilt from midnight of the first selected date plus the picked hour
            // and minute; for example, 5 March with hour 14 and minute 30 gives 5 March at 14:30.
            dateTimeSelectionSubject.onNext(
                selectedDate.startLocalDate
                    .atStartOfDay()
                    .plusHours(hourOfDay.toLong())
                    .plusMinutes(minute.toLong())
            )
            dismiss()
            dateTimeSelectionSubject.onComplete()
        }

        override fun onCancelled() {
            dismiss()
            dateTimeSelectionSubject.onComplete()
        }
    }
}
