// Stand-in for SublimePicker's SublimeListenerAdapter (com.appeaser.sublimepickerlibrary), written
// for this build.
package com.appeaser.sublimepickerlibrary.helpers;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

public abstract class SublimeListenerAdapter {

    /** OK pressed. This stand-in always passes DOES_NOT_REPEAT and a null rule. */
    public abstract void onDateTimeRecurrenceSet(SublimePicker sublimeMaterialPicker,
                                                 SelectedDate selectedDate,
                                                 int hourOfDay, int minute,
                                                 SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                 String recurrenceRule);

    /** Cancel pressed. */
    public abstract void onCancelled();
}
