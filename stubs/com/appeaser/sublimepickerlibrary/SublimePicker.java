// Stand-in for SublimePicker's main view (com.appeaser.sublimepickerlibrary.SublimePicker), written
// for this build: a FrameLayout holding an android.widget.DatePicker and/or TimePicker with Cancel
// and OK buttons. With both pickers active, OK on the first one moves to the other; OK on the last
// one reports the choice through SublimeListenerAdapter.onDateTimeRecurrenceSet.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class SublimePicker extends FrameLayout {

    private DatePicker datePicker;
    private TimePicker timePicker;
    private SublimeListenerAdapter listener;
    private boolean secondPickerShown;

    public SublimePicker(Context context) {
        super(context);
    }

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    public void initializePicker(SublimeOptions options, SublimeListenerAdapter listener) {
        this.listener = listener;
        removeAllViews();
        Context context = getContext();
        Calendar now = Calendar.getInstance();

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);

        int display = options.getDisplayOptions();
        secondPickerShown = false;
        datePicker = null;
        timePicker = null;
        if ((display & SublimeOptions.ACTIVATE_DATE_PICKER) != 0) {
            datePicker = new DatePicker(context);
            if (options.hasDateRange()) {
                datePicker.setMinDate(options.getMinDate());
                datePicker.setMaxDate(options.getMaxDate());
            }
            if (options.hasDateParams()) {
                datePicker.updateDate(options.getYear(), options.getMonth(), options.getDayOfMonth());
            } else {
                datePicker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH));
            }
            column.addView(datePicker);
        }
        if ((display & SublimeOptions.ACTIVATE_TIME_PICKER) != 0) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(options.is24HourView());
            timePicker.setCurrentHour(options.hasTimeParams() ? options.getHourOfDay() : now.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(options.hasTimeParams() ? options.getMinute() : now.get(Calendar.MINUTE));
            column.addView(timePicker);
        }
        if (datePicker != null && timePicker != null) {
            boolean timeFirst = options.getPickerToShow() == SublimeOptions.Picker.TIME_PICKER;
            (timeFirst ? datePicker : timePicker).setVisibility(View.GONE);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SublimePicker.this.listener != null) {
                    SublimePicker.this.listener.onCancelled();
                }
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        column.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @SuppressWarnings("deprecation")
    private void onOk() {
        // With both pickers active, the first OK swaps to the picker that is still hidden.
        if (datePicker != null && timePicker != null && !secondPickerShown) {
            secondPickerShown = true;
            boolean dateShown = datePicker.getVisibility() == View.VISIBLE;
            datePicker.setVisibility(dateShown ? View.GONE : View.VISIBLE);
            timePicker.setVisibility(dateShown ? View.VISIBLE : View.GONE);
            return;
        }
        if (listener == null) {
            return;
        }
        Calendar date = Calendar.getInstance();
        if (datePicker != null) {
            date.clear();
            date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        int hour = timePicker != null ? timePicker.getCurrentHour() : 0;
        int minute = timePicker != null ? timePicker.getCurrentMinute() : 0;
        // Only one Calendar reaches SelectedDate here, whereas the library's picker can report a
        // start and an end date when range picking is enabled.
        listener.onDateTimeRecurrenceSet(this, new SelectedDate(date), hour, minute,
                SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
    }
}
