/*
 * Shows an overlay that counts up the seconds of repeated DVR jumps, using a Lottie arrow, a
 * gradient underlay and a sliding count label. Each constructor inflates the layout, reads the
 * jump direction from XML attributes and places the views for that direction. Each show() call
 * adds seconds to a running total and restarts a one-second timer that ends in hide(). hide() logs
 * the total, resets it and plays the closing animations. The underlay's alpha serves as the
 * visible state that show() and hide() both check.
 */
package com.branetra.dvr.ui.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v4.view.animation.FastOutLinearInInterpolator
import android.support.v4.view.animation.LinearOutSlowInInterpolator
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.branetra.dvr.R
import com.branetra.wave.Wave
import com.branetra.wave.hydrologic.Extra

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class JumpView : FrameLayout {

    private val root by lazy { findViewById<ConstraintLayout>(R.id.jump_view_root) }
    private val lottieAnimationView by lazy { findViewById<LottieAnimationView>(R.id.lottie_animation_view) }
    private val durationTextView by lazy { findViewById<TextView>(R.id.duration_text_view) }
    private val underlayView by lazy { findViewById<View>(R.id.background_gradient) }
    /**
     * Seconds added since the last hide(); hide() resets it to 0.
     */
    private var currentJumpAmount: Long = 0
    /**
     * Holds at most one pending auto-hide timer; each show() cancels the old one and replaces it.
     */
    private var autoHideSubscription: Subscription? = null
    private var jumpType: JumpType = JumpType.FORWARDS

    var logAnalytics: Boolean = true

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the animation and constraints after a configuration change.
        updateLayout()
    }

    private fun init(context: Context, attrs: AttributeSet? = null) {
        View.inflate(context, R.layout.jump_view, this)
        durationTextView.typeface = Typeface.createFromAsset(context.assets, "fonts/int-circular/IntCircularProWeb-Light.ttf")
        fetchAttributes(context, attrs)
        updateLayout()
    }

    private fun fetchAttributes(context: Context, attrs: AttributeSet?) {
        // fetches the attribute for the jump type
        val typedArray = attrs?.let { context.obtainStyledAttributes(it, R.styleable.JumpView) }
        // With no attrs, no typed array or no attribute set, the index is 0, which means FORWARDS.
        val jumpTypeIndex = typedArray?.getInt(R.styleable.JumpView_jumpType, 0) ?: 0

        JumpType.values().let {
            // An out-of-range index falls back to FORWARDS; for example, 2 or -1 both give
            // FORWARDS.
            jumpType =
                    if (jumpTypeIndex < 0 || jumpTypeIndex > it.lastIndex) JumpType.FORWARDS
                    else it[jumpTypeIndex]
        }
    }

    private fun updateLayout() {
        lottieAnimationView.setAnimation(jumpType.lottieAnimationPath)
        // Progress 1.0 leaves the arrow resting on its last frame while the view is idle.
        lottieAnimationView.progress = 1.0f
        // BACKWARDS keeps the placement and background from the layout; only FORWARDS switches to
        // the right-hand gradient and anchors the arrow to the end.
        if (jumpType == JumpType.BACKWARDS) return

        underlayView.setBackgroundResource(R.drawable.dvr_jump_background_right)

        val constraintSet = ConstraintSet().apply { clone(root) }
        with (constraintSet) {
            connect(R.id.lottie_animation_view, ConstraintSet.END, R.id.jump_view_root, ConstraintSet.END)
            // START is cleared so that only the END constraint positions the arrow.
            clear(R.id.lottie_animation_view, ConstraintSet.START)
            applyTo(root)
        }
    }

    fun show(jumpAmountSeconds: Long) {
        // Amounts add up across calls; show(10) twice within a second displays "20".
        currentJumpAmount+= jumpAmountSeconds
        durationTextView.text = currentJumpAmount.toString()

        // Below full alpha the overlay is hidden or fading, so frames 0–11 replay and the underlay
        // fades in. Calls made while it is fully shown only update the text.
        if (underlayView.alpha < 1f) {
            lottieAnimationView.setMaxFrame(11)
            lottieAnimationView.progress = 0f
            lottieAnimationView.playAnimation()
            animateUnderlay(show = true)
        }
        animateDurationText(show = true)
        autoHideSubscription?.unsubscribe()
        // The interval's first tick arrives 1000 ms after the latest show(). hide() runs on the
        // main thread because it changes views.
        autoHideSubscription = Observable.interval(1000L, TimeUnit.MILLISECONDS).first().observeOn(AndroidSchedulers.mainThread()).subscribe { hide() }
    }

    fun hide() {
        // Zero alpha means the overlay is already hidden, so nothing is logged twice.
        if (underlayView.alpha <= 0f) { return }
        if (logAnalytics) Wave.log(1, if (jumpType == JumpType.FORWARDS) "DVR.JumpForward" else "DVR.JumpBackward",
                Extra<String, Any>("amountSeconds", currentJumpAmount))

        currentJumpAmount = 0
        // Playback resumes from where the intro stopped and runs through frame 20, the closing
        // part.
        lottieAnimationView.setMaxFrame(20)
        lottieAnimationView.resumeAnimation()
        animateUnderlay(show = false)
        animateDurationText(show = false)
    }

    // Animations
    private fun animateUnderlay(show: Boolean) {
        // The animator has no target; its update listener sets the underlay alpha by hand. When
        // hiding, a 166 ms delay lets the arrow's outro start first.
        ObjectAnimator.ofFloat((if (show) 0f else 1f), if (show) 1f else 0f).apply {
            addUpdateListener { underlayView.alpha = animatedValue as Float }
            duration = 166
            startDelay = if (show) 0 else 166
            start()
        }
    }

    private fun animateDurationText(show: Boolean) {
        // 20sp converted to pixels for the current display.
        val textDistance: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, resources.displayMetrics)
        // On show, the text moves from the arrow's x plus an offset to the arrow's x. On hide, it
        // moves from the arrow's x to the arrow's x minus that offset. For FORWARDS with the arrow
        // at x 100 and an offset of 40, that is 140→100, then 100→60; BACKWARDS mirrors this.
        val showStartPosition = lottieAnimationView.x + if (show) { if (jumpType == JumpType.FORWARDS) textDistance else -textDistance } else 0f
        val hideEndPosition = lottieAnimationView.x + if (!show) { if (jumpType == JumpType.FORWARDS) -textDistance else textDistance } else 0f

        AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(durationTextView, "x", showStartPosition, hideEndPosition),
                    ObjectAnimator.ofFloat(durationTextView, "alpha", (if (show) 0f else 1f), if (show) 1f else 0f)
            )
            duration = 166
            startDelay = if (show) 0 else 166
            // Decelerates while entering and accelerates while leaving.
            interpolator = if (show) LinearOutSlowInInterpolator() else FastOutLinearInInterpolator()
            start()
        }
    }

    /**
     * Declaration order matters: the XML attribute's integer is used as the index into values().
     */
    private enum class JumpType(val lottieAnimationPath: String) {
        FORWARDS("lottie/jump/dvr_right.json"),
        BACKWARDS("lottie/jump/dvr_left.json")
    }
}
