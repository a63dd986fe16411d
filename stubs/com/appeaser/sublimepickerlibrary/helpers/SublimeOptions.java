// Stand-in for SublimePicker's SublimeOptions (com.appeaser.sublimepickerlibrary), written for this
// build. Parcelable so it can travel in fragment arguments; getters are read by the SublimePicker view.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

public class SublimeOptions implements Parcelable {

    public static final int ACTIVATE_DATE_PICKER = 0x01;
    public static final int ACTIVATE_TIME_PICKER = 0x02;

    public enum Picker {
        DATE_PICKER, TIME_PICKER
    }

    private int displayOptions = ACTIVATE_DATE_PICKER | ACTIVATE_TIME_PICKER;
    private Picker pickerToShow = Picker.DATE_PICKER;
    private boolean canPickDateRange;
    // -1 means "not set": the picker starts on the current date/time
    private int year = -1, month = -1, dayOfMonth = -1;
    private int hourOfDay = -1, minute = -1;
    private boolean is24HourView;
    private long minDate = Long.MIN_VALUE, maxDate = Long.MIN_VALUE;

    public SublimeOptions() {
    }

    public SublimeOptions setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
        return this;
    }

    public SublimeOptions setPickerToShow(Picker picker) {
        this.pickerToShow = picker;
        return this;
    }

    /**
     * In this stub the flag is only stored and parcelled, and the SublimePicker stub never reads
     * it, so only one day can be chosen. The library instead lets the user select a range of dates
     * when the flag is set.
     */
    public SublimeOptions setCanPickDateRange(boolean canPickDateRange) {
        this.canPickDateRange = canPickDateRange;
        return this;
    }

    /** month is 0-based, as in java.util.Calendar. */
    public SublimeOptions setDateParams(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        return this;
    }

    public SublimeOptions setTimeParams(int hourOfDay, int minute, boolean is24HourView) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.is24HourView = is24HourView;
        return this;
    }

    /** Epoch millis bounds of the selectable dates. */
    public SublimeOptions setDateRange(long minDate, long maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        return this;
    }

    public int getDisplayOptions() { return displayOptions; }
    public Picker getPickerToShow() { return pickerToShow; }
    public boolean hasDateParams() { return year >= 0; }
    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDayOfMonth() { return dayOfMonth; }
    public boolean hasTimeParams() { return hourOfDay >= 0; }
    public int getHourOfDay() { return hourOfDay; }
    public int getMinute() { return minute; }
    public boolean is24HourView() { return is24HourView; }
    public boolean hasDateRange() { return minDate != Long.MIN_VALUE; }
    public long getMinDate() { return minDate; }
    public long getMaxDate() { return maxDate; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(displayOptions);
        dest.writeInt(pickerToShow.ordinal());
        dest.writeInt(canPickDateRange ? 1 : 0);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(dayOfMonth);
        dest.writeInt(hourOfDay);
        dest.writeInt(minute);
        dest.writeInt(is24HourView ? 1 : 0);
        dest.writeLong(minDate);
        dest.writeLong(maxDate);
    }

    private SublimeOptions(Parcel in) {
        displayOptions = in.readInt();
        pickerToShow = Picker.values()[in.readInt()];
        canPickDateRange = in.readInt() != 0;
        year = in.readInt();
        month = in.readInt();
        dayOfMonth = in.readInt();
        hourOfDay = in.readInt();
        minute = in.readInt();
        is24HourView = in.readInt() != 0;
        minDate = in.readLong();
        maxDate = in.readLong();
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions(in);
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
