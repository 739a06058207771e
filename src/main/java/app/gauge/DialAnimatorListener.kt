/*
 * Passes the end of a dial animation to the gauge, calling afterAnimationEnd only if the canceled
 * flag is unset. Start, repeat and cancel events do nothing.
 */
package app.gauge

import android.animation.Animator

class DialAnimatorListener(speedometer: SpeedometerView) : Animator.AnimatorListener {
    private val dial: SpeedGaugeView = speedometer

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        if (!dial.canceled) {
            dial.afterAnimationEnd()
        }
    }

    override fun onAnimationCancel(animation: Animator) {}
}
