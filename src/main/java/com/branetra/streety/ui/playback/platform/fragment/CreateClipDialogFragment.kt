/*
 * Lets the user choose a clip length on a seek bar and hands the stored playhead plus that length,
 * in seconds, to the host. show() puts the playhead into the arguments, onAttach injects the
 * fragment and captures the host as listener, and onCreate reads the playhead back. onCreateDialog
 * inflates the layout, sizes the bar and mirrors its value into a text label. Seek positions map
 * linearly onto durations from the minimum to the maximum, in SEEK_STEP increments.
 */
package com.branetra.streety.ui.playback.platform.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatSeekBar
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxSeekBar
import com.branetra.streety.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class CreateClipDialogFragment : DialogFragment() {
    /**
     * Epoch millis of the playhead taken from the arguments, or -1 when none were supplied.
     */
    private var playhead: Long = 0L
    private var listener: CreateClipDialogListener? = null

    companion object {
        const val ARG_PLAYHEAD = "create_clip.playhead"
        const val CREATE_CLIP_TAG = "CREATE_CLIP_TAG"
        private var MIN_DURATION_SECONDS: Int = 30
        private var MAX_DURATION_SECONDS: Int = 300
        private var SEEK_STEP: Int = 30

        fun show(fragmentManager: FragmentManager, playheadEpochMillis: Long) {
            val args = Bundle()
            args.putLong(ARG_PLAYHEAD, playheadEpochMillis)
            val dialogFragment = CreateClipDialogFragment()
            dialogFragment.arguments = args
            dialogFragment.show(fragmentManager, CREATE_CLIP_TAG)
        }
    }

    /**
     * Position 0 gives 30 s and each step adds 30, so position 3 gives 30 + 3 * 30 = 120 s.
     */
    private fun clipDurationSecondsFromSeekBarValue(seekbarValue: Int) = MIN_DURATION_SECONDS + seekbarValue * SEEK_STEP

    /**
     * Splits the duration into minutes and seconds, so position 9 gives 300 s, shown as "05:00".
     */
    private fun seekBarValueToTime(seekbarValue: Int): String {
        val clipDurationSeconds = clipDurationSecondsFromSeekBarValue(seekbarValue)
        val secondsOnesCol = clipDurationSeconds % 60
        val minutesOnesCol = clipDurationSeconds / 60
        return String.format("%02d:%02d", minutesOnesCol, secondsOnesCol)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = AlertDialog.Builder(context!!)
        val inflater = activity!!.layoutInflater
        // The bar's max is then set to (300 - 30) / 30 = 9, so its positions 0 to 9 span exactly
        // 30 s to 300 s.
        val view = inflater.inflate(R.layout.dialog_fragment_create_clip, null)

        ((MAX_DURATION_SECONDS.toDouble() - MIN_DURATION_SECONDS) / SEEK_STEP).toInt().let { range ->
            view.findViewById<AppCompatSeekBar>(R.id.clip_duration).max = range
        }

        // RxSeekBar.changes emits the current progress as soon as it is subscribed, so the label
        // reads "Clip Length: 00:30" before any drag and then follows every change.
        RxSeekBar
                .changes(view.findViewById(R.id.clip_duration) as AppCompatSeekBar)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map { seekBar -> seekBarValueToTime(seekBar) }
                .subscribe(Consumer {
                    val clipDurationString = it
                    view.findViewById<TextView>(R.id.clip_duration_display).let({
                        it.text = String.format("Clip Length: %s", clipDurationString)
                    })
                },
                Consumer {
                    // no error handling needed
                },
                Action {
                    // no complete actions
                })

        dialogBuilder
                .setView(view)
                .setPositiveButton("Create Clip", { dialog, which ->
                    view.findViewById<AppCompatSeekBar>(R.id.clip_duration).progress.let {
                        // Reads the bar's progress at the moment of the tap and converts it back
                        // to seconds, so the listener gets the same value the label shows.
                        val duration = clipDurationSecondsFromSeekBarValue(it)
                        listener?.onCreateClip(playhead, duration)
                    }
                })
                .setNegativeButton("Cancel", { _, _ ->
                    dialog.cancel()
                })

        return dialogBuilder.create()
    }

    @Suppress("RedundantNullableReturnType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args : Bundle? = this.arguments

        // getLong's default covers a missing key and the elvis covers missing arguments, and both
        // yield -1.
        playhead = args?.getLong(ARG_PLAYHEAD, -1L) ?: -1L
    }

    override fun onAttach(context: Context?) {
        // Injection runs before super.onAttach and before the listener is captured.
        AndroidSupportInjection.inject(this)

        super.onAttach(context)
        // Uses the hosting activity rather than the context argument; an activity that does not
        // implement CreateClipDialogListener makes this cast throw.
        listener = activity as CreateClipDialogListener?
    }

    interface CreateClipDialogListener {
        fun onCreateClip(playhead: Long, durationSeconds: Int)
    }
}
