package slider

import com.briralix.userlocation.tips.view.TipCalculatorActivity
import com.ramotion.fluidslider.FluidSlider
import kotlin.math.roundToInt

/** Turns the slider's position (0 to 1) into a tip of 5 % to 50 %, shows it in the bubble and hands it to the view model. */
class TipSliderListener(private val slider: FluidSlider, private val activity: TipCalculatorActivity) : (Float) -> Unit {
    override fun invoke(position: Float) {
        val percent = MIN_PERCENT + (position * (MAX_PERCENT - MIN_PERCENT)).roundToInt()
        slider.bubbleText = percent.toString()
        activity.binding.viewModel?.updateTipPercent(percent)
    }

    companion object {
        const val MIN_PERCENT = 5
        const val MAX_PERCENT = 50
    }
}
