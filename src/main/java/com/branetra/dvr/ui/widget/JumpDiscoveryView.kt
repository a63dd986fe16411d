/*
 * Plays a one-shot demo animation: a message and underlay fade in, a fast-forward tap and jump
 * play, then a rewind tap and jump, and the text fades out. The init block inflates the layout
 * before any lazy child lookup is used. play() chains animators from the private builders into one
 * sequential AnimatorSet. Each tap-and-jump step runs the tap-icon fade alongside a timer whose
 * start shows the jump view.
 */
package com.branetra.dvr.ui.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.branetra.dvr.R
import kotlin.jvm.JvmOverloads

class JumpDiscoveryView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Each lookup runs on first access, so it finds the child only because init inflates the
     * layout before touching any of these properties.
     */
    private val messageTextView by lazy { findViewById<TextView>(R.id.message_text_view) }
    private val underlayView by lazy { findViewById<View>(R.id.underlay) }
    private val rewindTipTap by lazy { findViewById<ImageView>(R.id.rewind_tip_tap_view) }
    private val fastForwardTipTap by lazy { findViewById<ImageView>(R.id.fast_forward_tip_tap_view) }
    private val rewindJumpView by lazy { findViewById<JumpView>(R.id.rewind_jump_view) }
    private val fastForwardJumpView by lazy { findViewById<JumpView>(R.id.fast_forward_jump_view) }

    init {
        View.inflate(context, R.layout.jump_discovery_view, this)
        rewindJumpView.logAnalytics = false
        fastForwardJumpView.logAnalytics = false
        messageTextView.typeface = Typeface.createFromAsset(context.assets, "fonts/int-circular/IntCircularProWeb-Book.ttf")
    }

    fun play() {
        AnimatorSet().apply {
            // Timeline: fade-in ends at 166 ms, fast-forward runs 1666–3332 ms (each tap-and-jump
            // lasts 1666 ms, set by its timer), rewind runs 3832–5498 ms, and fade-out runs
            // 5831–5997 ms.
            playSequentially(
                    buildTextUnderlayAnimator(show = true),
                    buildTapAndJumpAnimator(fastForwardTipTap, fastForwardJumpView).apply {
                        startDelay = 1500
                    },
                    buildTapAndJumpAnimator(rewindTipTap, rewindJumpView).apply {
                        startDelay = 500
                    },
                    buildTextUnderlayAnimator(show = false).apply {
                        startDelay = 333
                    }
            )
            start()
        }
    }

    private fun buildTextUnderlayAnimator(show: Boolean): Animator {
        // show = true animates 0 to 1 and show = false animates 1 to 0.
        return ValueAnimator.ofFloat(if (show) 0f else 1f, if (!show) 0f else 1f).apply {
            duration = 166
            // The message and the underlay get the same alpha on every frame.
            addUpdateListener { animation ->
                messageTextView.alpha = animation.animatedValue as Float
                underlayView.alpha = animation.animatedValue as Float
            }
        }
    }

    private fun buildTapAndJumpAnimator(tapView: ImageView, jumpView: JumpView): Animator {
        // The animated value is never read; this only acts as a timer that shows the jump 333 ms
        // after the tap icon starts and gives the step its 1666 ms length.
        val animator = ValueAnimator.ofInt(0, 1).apply {
            startDelay = 333
            duration = 1333
            addListener(AnimatorStartListener {
                jumpView.show(10)
            })
        }
        return AnimatorSet().apply {
            playTogether(buildTipTapAnimator(tapView), animator)
        }
    }

    private fun buildTipTapAnimator(tapView: ImageView): Animator {
        // The icon dims from 1 to 0.5 over 166 ms, resets to 1, then fades out over 500 ms, 666 ms
        // in all.
        val tapFadeIn = ObjectAnimator.ofFloat(tapView, "alpha", 1f, 0.5f).apply {
            duration = 166
        }
        val tapFadeOut = ObjectAnimator.ofFloat(tapView, "alpha", 1f, 0f).apply {
            duration = 500
        }
        return AnimatorSet().apply {
            playSequentially(tapFadeIn, tapFadeOut)
        }
    }

    // Calls the listener only when the animation starts; other events are ignored.
    private class AnimatorStartListener(val listener: (Animator) -> Unit) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
            listener(animator)
        }

    }
}
