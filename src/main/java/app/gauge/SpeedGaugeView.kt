package app.gauge

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.util.Locale
import kotlin.random.Random

/**
 * A gauge whose shown [speed] moves to the speed it was given with [speedTo], then trembles a
 * little around it. The listeners in this package drive the animators.
 */
abstract class SpeedGaugeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var locale: Locale = Locale.getDefault()
    var maxSpeed = 140f

    /** The speed the needle shows now. */
    var speed = 0f
    var trembleAbove = false
    var canceled = false
    var speedAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f)
    var trembleAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f)
    private var currentSpeed = 0f

    /** The speed last given to [speedTo]. */
    fun getCurrentSpeed(): Float = currentSpeed

    fun speedTo(speed: Float, duration: Long) {
        currentSpeed = speed.coerceIn(0f, maxSpeed)
        cancelAnimators()
        speedAnimator = ValueAnimator.ofFloat(this.speed, currentSpeed).apply {
            this.duration = duration
            addUpdateListener(DialUpdateListener(this@SpeedGaugeView, 0))
            addListener(DialAnimatorListener(this@SpeedGaugeView as SpeedometerView))
            start()
        }
    }

    /** Runs when the speed animation ends without being canceled: the needle trembles once around the speed. */
    fun afterAnimationEnd() {
        if (currentSpeed <= 0f) return
        trembleAnimator = ValueAnimator.ofFloat(speed, currentSpeed + (Random.nextFloat() - 0.5f) / 5).apply {
            duration = 1000
            addUpdateListener(DialUpdateListener(this@SpeedGaugeView, 1))
            start()
        }
    }

    private fun cancelAnimators() {
        canceled = true
        speedAnimator.cancel()
        trembleAnimator.cancel()
        canceled = false
    }

    override fun onDetachedFromWindow() {
        cancelAnimators()
        super.onDetachedFromWindow()
    }
}
