/*
 * A custom view for choosing a time range, made of a start time plus one of three hour-based
 * durations. Two BehaviorSubjects hold the current start time and duration. The radio group, the
 * date-time tap target, the timeRange setter and the button-hour properties all push new values
 * into them, and timeRangeChanges combines the latest pair into TimeRange values in the system
 * zone. A maxDateTime limit pulls the start time back so that start plus duration does not pass
 * it. Each constructor calls setup, which inflates the layout, reads the hour attributes, and
 * wires the listeners and subscriptions.
 */
package com.branetra.streety.ui.createincident.platform

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatRadioButton
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.branetra.streety.R
import com.branetra.streety.api.contract.incident.data.TimeRange
import com.branetra.streety.api.extension.rx.combineLatestWith
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.ChronoField

class TimeRangerPicker : FrameLayout {

    constructor(context: Context) : super(context) {
        setup(context, null)
    }

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context, attrs)
    }

    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup(context, attrs)
    }

    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        setup(context, attrs)
    }

    /**
     * Called with the current start time when the date-time area is tapped. Each time its
     * observable emits, that value becomes the new start time, after clamping against maxDateTime.
     */
    var dateTimeClickListener: ((LocalDateTime) -> Observable<LocalDateTime>)? = null

    public var timeRange: TimeRange?
        get() = null
        set(value) {
            // A null range is ignored; a non-null one only feeds the two subjects.
            if (value == null) return
            // Skips only when both the start time and the duration already match, so a range
            // differing in either of the two is applied.
            if (value.startTime.toLocalDateTime() == startTimeSubject.value
                    && value.duration() == durationSubject.value) return
            startTimeSubject.onNext(value.startTime.toLocalDateTime())
            // Emitting the duration also runs the clamp subscribed in setup, which may pull the
            // start time just set back so the range ends by maxDateTime.
            durationSubject.onNext(value.duration())
        }

    /**
     * With an English locale, 15:07 on 5 March formats as "Mar 5  3:07 PM". Minutes are
     * zero-padded to two digits; the day and hour are not.
     */
    private val timeRangeStartTimeFormatter by lazy(LazyThreadSafetyMode.NONE) {
        DateTimeFormatterBuilder()
                .appendText(ChronoField.MONTH_OF_YEAR, TextStyle.SHORT)
                .appendLiteral(" ")
                .appendValue(ChronoField.DAY_OF_MONTH)
                .appendLiteral("  ")
                .appendValue(ChronoField.CLOCK_HOUR_OF_AMPM)
                .appendLiteral(":")
                .appendValue(ChronoField.MINUTE_OF_HOUR, 2)
                .appendLiteral(" ")
                .appendText(ChronoField.AMPM_OF_DAY)
                .toFormatter()
    }

    /**
     * Text colors for the checked duration label and the unchecked ones.
     */
    private val durationOnColor = ContextCompat.getColor(context, android.R.color.black)
    private val durationOffColor = ContextCompat.getColor(context, R.color.disabled_text_color)

    /**
     * Lazy lookups resolve the views on first use, which must come after setup has inflated the
     * layout.
     */
    private val dateTime: TextView by lazy { findViewById<TextView>(R.id.date_time) }
    private val button1 by lazy { findViewById<AppCompatRadioButton>(R.id.time_range_button_1) }
    private val button2 by lazy { findViewById<AppCompatRadioButton>(R.id.time_range_button_2) }
    private val button3 by lazy { findViewById<AppCompatRadioButton>(R.id.time_range_button_3) }
    private val radioGroup: RadioGroup by lazy { findViewById<RadioGroup>(R.id.time_range_duration_group) }

    /**
     * Both start empty. Reads through .value return the latest emission synchronously, and new
     * subscribers get that latest value replayed.
     */
    private val startTimeSubject: BehaviorSubject<LocalDateTime> = BehaviorSubject.create()
    private val durationSubject: BehaviorSubject<Duration> = BehaviorSubject.create()

    /**
     * For example, a start of 10:00 and a duration of 2 hours give a range from 10:00 to 12:00 in
     * the system default zone.
     */
    val timeRangeChanges: Observable<TimeRange> =
        startTimeSubject.combineLatestWith(durationSubject) { startTime, duration ->
            startTime.atZone(ZoneId.systemDefault()).let {
                TimeRange(it, it.plus(duration))
            }
        }

    /**
     * Both sides use the same UTC offset, so this is a plain local-time comparison. Example: start
     * 18:00, max 17:00 and a duration of 3 hours move the start to 14:00.
     */
    public var maxDateTime: LocalDateTime? by Delegates.observable(null as LocalDateTime?) { _, _, newValue ->
        val maxDateTime = newValue ?: return@observable
        val now = startTimeSubject.value!!
        if (now.toEpochSecond(ZoneOffset.UTC) > maxDateTime.toEpochSecond(ZoneOffset.UTC)) {
            startTimeSubject.onNext(maxDateTime.minus(durationSubject.value))
        }
    }

    /**
     * Each setter relabels its button and, if that button is checked, republishes the duration.
     */
    public var buttonOneHours: Int by buttonValueDelegate(1) { button1 }
    public var buttonTwoHours: Int by buttonValueDelegate(2) { button2 }
    public var buttonThreeHours: Int by buttonValueDelegate(3) { button3 }

    /**
     * Delegates.observable fires on every assignment, even an unchanged value, but not for the
     * initial value.
     */
    private fun buttonValueDelegate(initialValue: Int, radioButton: () -> AppCompatRadioButton)
            = Delegates.observable(initialValue) { _, _, value ->
        val button = radioButton()
        button.text = resources.getString(R.string.hrs, value)
        if (radioGroup.checkedRadioButtonId == button.id) {
            durationSubject.onNext(Duration.ofHours(value.toLong()))
            if (startTimeSubject.value == null) {
                // Seeds a start time only when none exists yet. Example: a value of 2 set at 14:30
                // gives a start of 12:30.
                startTimeSubject.onNext(LocalDateTime.now().minusHours(value.toLong()))
            }
        }
    }

    fun setup(context: Context, attrs: AttributeSet?) {
        View.inflate(context, R.layout.custom_view_time_range_selector, this)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TimeRangerPicker)

        // These assignments run the delegates after inflation, so the button labels are written
        // here.
        buttonOneHours = attributes.getInt(0, buttonOneHours)
        buttonTwoHours = attributes.getInt(2, buttonTwoHours)
        buttonThreeHours = attributes.getInt(1, buttonThreeHours)

        // The typed array must be recycled once read.
        attributes.recycle()

        // Each branch colors the chosen label on and the other two off, then emits that button's
        // hours as the duration.
        radioGroup.setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
            when (checkedId) {
                R.id.time_range_button_1 -> {
                    turnOnDurationButton(button1)
                    turnOffDurationButtons(button2, button3)
                    durationSubject.onNext(Duration.ofHours(buttonOneHours.toLong()))
                }
                R.id.time_range_button_2 -> {
                    turnOnDurationButton(button2)
                    turnOffDurationButtons(button1, button3)
                    durationSubject.onNext(Duration.ofHours(buttonTwoHours.toLong()))
                }
                R.id.time_range_button_3 -> {
                    turnOnDurationButton(button3)
                    turnOffDurationButtons(button1, button2)
                    durationSubject.onNext(Duration.ofHours(buttonThreeHours.toLong()))
                }
                else -> throw IllegalArgumentException("Unknown radio button id ${resources.getResourceName(checkedId)}")
            }
        }

        // Keep the range from ending after maxDateTime when the duration changes
        durationSubject.subscribe { duration ->
            val maxDateTime = maxDateTime ?: return@subscribe
            // Example: max 17:00 and duration 3 hours give a latest allowed start of 14:00, so a
            // start of 15:00 becomes 14:00. Because of the replay, this check also runs once on
            // subscribe for any duration already emitted.
            if (maxDateTime.minus(duration).toEpochSecond(ZoneOffset.UTC) < startTimeSubject.value!!.toEpochSecond(ZoneOffset.UTC))
                startTimeSubject.onNext(maxDateTime.minus(duration))
        }
        findViewById<View>(R.id.date_time_touch_target).setOnClickListener {
            val dateTimeClickListener = dateTimeClickListener ?: return@setOnClickListener
            val value = startTimeSubject.value!!
            // The picked time is used unless it is later than maxDateTime minus the duration, in
            // which case that bound is used. Example: max 17:00, duration 2 hours, pick 16:00 →
            // 15:00.
            dateTimeClickListener(value)?.subscribe { time: LocalDateTime ->
                startTimeSubject.onNext(
                    maxDateTime?.minus(durationSubject.value)
                        ?.takeIf { it.toEpochSecond(ZoneOffset.UTC) < time.toEpochSecond(ZoneOffset.UTC) }
                        ?: time
                )
            }
        }
        // The replay on subscribe makes the label show an already-set start time at once.
        startTimeSubject.subscribe { time ->
            dateTime.text = timeRangeStartTimeFormatter.format(time)
        }
    }

    /**
     * Only the text color marks the selection; the radio group itself keeps the checked state.
     */
    private fun turnOnDurationButton(button: Button) {
        button.setTextColor(durationOnColor)
    }

    private fun turnOffDurationButtons(vararg buttons: Button) {
        for (button in buttons) {
            button.setTextColor(durationOffColor)
        }
    }
}
