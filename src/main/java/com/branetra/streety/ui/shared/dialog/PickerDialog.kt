package com.branetra.streety.ui.shared.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.appeaser.sublimepickerlibrary.SublimePicker
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions
import com.branetra.streety.R
import com.branetra.streety.framework.FragmentArgument
import io.reactivex.Observable
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

/**
 * Base class for pickers based on [SublimePicker]
 *
 * @property sublimeOptions [SublimeOptions] used to configure the picker
 */
abstract class PickerDialog<T> : DialogFragment() {

    /**
     * Read from the fragment arguments, so it survives recreation. Every factory below stores it
     * under OPTIONS.
     */
    protected val sublimeOptions: SublimeOptions by FragmentArgument(OPTIONS)

    /**
     * Get a [SublimeListenerAdapter] to plug into [SublimePicker.initializePicker]
     */
    protected abstract fun getSublimeListener(): SublimeListenerAdapter

    /**
     * [Observable] property that receives selection from within this picker
     */
    abstract fun getSelections(): Observable<T>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The returned view is ignored. The picker layout is inflated here instead.
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with the container as parent, so the result is cast to SublimePicker. That
        // relies on the layout root being that view.
        val view = inflater.inflate(R.layout.sublime_picker, container)

        (view as SublimePicker).initializePicker(sublimeOptions, getSublimeListener())

        return view

    }

    companion object {

        private const val OPTIONS = "sublimeOptions"

        /**
         * Create a [DatePickerDialog] that will ask the user to choose a date
         *
         * @param current [LocalDate] to initialize with
         */
        fun newInstanceDate(current: LocalDate?): PickerDialog<LocalDate> {

            return DatePickerDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(OPTIONS, SublimeOptions().apply {

                        setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER)

                        setPickerToShow(SublimeOptions.Picker.DATE_PICKER)

                        setCanPickDateRange(false)

                        // With no current date, no date params are set and the picker keeps its
                        // own default.
                        current?.let {
                            // LocalDate months run 1 to 12 while the picker takes 0-based months.
                            // For example, March (3) becomes 2.
                            setDateParams(it.year, it.monthValue - 1, it.dayOfMonth)
                        }

                    })
                }
            }

        }

        /**
         * Create a [TimePickerDialog] that will ask the user to choose a time
         *
         * @param current [LocalTime] to initialize with
         * @param is24HourView true to show the picker in 24-hour mode
         */
        fun newInstanceTime(current: LocalTime?, is24HourView: Boolean = false): PickerDialog<LocalTime> {
            return TimePickerDialog().apply {

                arguments = Bundle().apply {

                    putParcelable(OPTIONS, SublimeOptions().apply {

                        setDisplayOptions(SublimeOptions.ACTIVATE_TIME_PICKER)

                        setPickerToShow(SublimeOptions.Picker.TIME_PICKER)

                        setCanPickDateRange(false)

                        // With no current time the 24-hour flag is never passed, so is24HourView
                        // has effect only when current is non-null.
                        current?.let {
                            setTimeParams(it.hour, it.minute, is24HourView)
                        }

                    })

                }

            }
        }

        /**
         * Create a [DateTimePickerDialog] that will ask the user to choose a date and a time.
         * If [maximum] is given, the date is limited to the 90 days up to and including it.
         *
         * @param current [LocalDateTime] to initialize with
         * @param maximum latest selectable date
         * @param is24HourView true to show the time picker in 24-hour mode
         */
        fun newInstanceDateTime(
                current: LocalDateTime?,
                maximum: LocalDateTime? = null,
                is24HourView: Boolean = false
        ): PickerDialog<LocalDateTime> {

            return DateTimePickerDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(OPTIONS, SublimeOptions().apply {

                        setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER or SublimeOptions.ACTIVATE_TIME_PICKER)

                        // Both pickers are enabled but the date picker opens first.
                        setPickerToShow(SublimeOptions.Picker.DATE_PICKER)

                        setCanPickDateRange(false)

                        current?.let {
                            setDateParams(it.year, it.monthValue - 1, it.dayOfMonth)
                            setTimeParams(it.hour, it.minute, is24HourView)
                        }

                        // Both ends are converted in the device zone. For a maximum of
                        // day 100 at 12:00, selection spans day 10 at 12:00 to day 100 at 12:00,
                        // as epoch millis.
                        maximum?.let {
                            setDateRange(
                                    it.minusDays(90).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                                    it.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                            )
                        }

                    })
                }
            }

        }

    }

}
