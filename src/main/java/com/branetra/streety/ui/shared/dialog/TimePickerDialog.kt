/*
 * Shows a time picker and reports the chosen time through an RxJava stream instead of callbacks.
 * The listener returned by getSublimeListener pushes into a PublishSubject, and getSelections
 * exposes that subject read-only.
 */
package com.branetra.streety.ui.shared.dialog

import com.appeaser.sublimepickerlibrary.SublimePicker
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.threeten.bp.LocalTime

/**
 * A time picker dialog that converts its input into an rx observable.
 */
class TimePickerDialog : PickerDialog<LocalTime>() {
    /**
     * A PublishSubject replays nothing, so a subscriber must attach before the user confirms or it
     * misses the time.
     */
    private val timeSelectionSubject = PublishSubject.create<LocalTime>()

    private val sublimeListener: SublimeListenerAdapter = object : SublimeListenerAdapter() {
        override fun onDateTimeRecurrenceSet(picker: SublimePicker,
                                             selectedDate: SelectedDate?,
                                             hourOfDay: Int,
                                             minute: Int,
                                             recurrenceOption: SublimeRecurrencePicker.RecurrenceOption?,
                                             recurrenceRule: String?) {
            // Seconds are fixed at 0, so for example hour 14 and minute 30 give 14:30:00. The
            // value is emitted before the dialog is dismissed, and the stream completes
            // afterwards.
            timeSelectionSubject.onNext(LocalTime.of(hourOfDay, minute, 0))
            dismiss()

            timeSelectionSubject.onComplete()
        }

        // A cancel completes the stream without emitting a value, so subscribers see an empty
        // sequence.
        override fun onCancelled() {
            dismiss()

            timeSelectionSubject.onComplete()
        }
    }

    override fun getSublimeListener(): SublimeListenerAdapter = sublimeListener

    /**
     * hide stops callers from casting the result back to the subject and pushing values into it.
     */
    override fun getSelections(): Observable<LocalTime> = timeSelectionSubject.hide()
}
