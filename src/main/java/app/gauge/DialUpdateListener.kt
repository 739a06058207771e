/*
 * Copies each animation frame's value into the gauge's speed and asks for a redraw. Mode 0 reads
 * speedAnimator. Other modes read trembleAnimator and also set trembleAbove when that value
 * exceeds getCurrentSpeed().
 */
package app.gauge

import android.animation.ValueAnimator

class DialUpdateListener(
    private val dial: SpeedGaugeView,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                dial.speed =
                    dial.speedAnimator.animatedValue as Float
                dial.postInvalidate()
            }

            else -> {
                dial.trembleAbove =
                    dial.trembleAnimator.animatedValue as Float > dial.getCurrentSpeed()
                dial.speed =
                    dial.trembleAnimator.animatedValue as Float
                dial.postInvalidate()
            }
        }
    }
}
