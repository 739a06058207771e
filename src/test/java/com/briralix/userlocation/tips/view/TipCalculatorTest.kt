/*
 * Exercises the tip calculator screen through its amount field, fluid slider, people picker and
 * clear icon, and calls CompatHelper's tip and summary functions directly. The expected numbers
 * follow a tip percent of 5 plus 45 times the slider position, rounded half up, applied to the
 * amount and split by the people count. shown() joins the four result texts, so one string checks
 * a whole result.
 */
package com.briralix.userlocation.tips.view

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.preference.ListPreference
import com.briralix.userlocation.R
import com.ramotion.fluidslider.FluidSlider
import compat.CompatHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TipCalculatorTest {
    /**
     * JUnit creates a new instance of the test class for each test, so every test starts with a
     * fresh activity.
     */
    private val activity = Robolectric.buildActivity(TipCalculatorActivity::class.java).setup().get()
    private val binding = activity.binding
    private val input = binding.inputCheckAmount
    private val slider = activity.findViewById<FluidSlider>(R.id.slider_tip_percentage)

    /** Tip and total, then the per-person tip and total. */
    private fun shown() = listOf(binding.tipAmountText, binding.totalAmountText, binding.tipPerson, binding.totalPerson)
        .map(TextView::getText).joinToString(" ")

    private fun touchClearIcon() {
        // The x position is one pixel inside the right padding, where the clear icon sits.
        val x = input.width - input.paddingRight - 1f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down and an up at the same point make one tap.
            input.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, input.height / 2f, 0))
        }
    }

    @Test
    fun amountSliderAndPeopleGiveTipTotalAndShares() {
        input.setText("100")
        // The slider starts at 0.3: 5 + 13.5, rounded, is 19 %.
        assertEquals("19%", binding.tipPercentageText.text.toString())
        assertEquals("19.00 119.00 19.00 119.00", shown())
        // 5 + 45 × 0.5 = 27.5, rounded up to 28 %.
        slider.position = 0.5f
        assertEquals("28%", binding.tipPercentageText.text.toString())
        binding.tipPicker.getChildAt(2).performClick() // plus: 2 people
        // A tip of 28 and a total of 128, split between 2 people, give 14 and 64.
        assertEquals("28.00 128.00 14.00 64.00", shown())
        // The subtotal per person is 100 / 2 = 50.
        assertEquals("50.00", binding.subTotalPerson.text.toString())
        ShadowLooper.idleMainLooper()
        touchClearIcon()
        assertEquals("", input.text.toString())
        // The cleared amount counts as zero.
        assertEquals("0.00 0.00 0.00 0.00", shown())
    }

    @Test
    fun tipRoundsHalfUpAndTotalAddsIt() {
        // The first argument is the percent: 0.25 % of 10 is 0.025, which rounds half up to 0.03.
        assertEquals(0.03, CompatHelper.computeTip(10, 0.25).tipAmount, 0.0)
        val result = CompatHelper.computeTip(20, 10.99)
        // 10.99 % of 20 is 2.198, which rounds to 2.20; the total adds this to 10.99, giving
        // 13.19.
        assertEquals(2.20, result.tipAmount, 0.0)
        assertEquals(13.19, result.totalAmount, 1e-9)
    }

    @Test
    fun listSummaryIsTheChosenEntryOrNotSet() {
        val list = ListPreference(activity).apply { entries = arrayOf("Metric"); entryValues = arrayOf("metric") }
        // With no value chosen, the summary is the not_set string.
        assertEquals(activity.getString(R.string.not_set), CompatHelper().g(list))
        list.value = "metric"
        assertEquals("Metric", CompatHelper().g(list))
    }

    @Test
    fun sliderEndsAreFiveAndFiftyPercent() {
        input.setText("10")
        // Positions outside 0..1 are clamped: 1.5 gives 50 and -1 gives 5.
        for ((position, percent) in listOf(0f to 5, 1f to 50, 1.5f to 50, -1f to 5)) {
            slider.position = position
            assertEquals("$percent", slider.bubbleText)
            assertEquals("$percent%", binding.tipPercentageText.text.toString())
        }
        // After the last position of -1, the tip is 5 % of 10, which is 0.50, and the total is
        // 10.50.
        assertEquals("0.50 10.50 0.50 10.50", shown())
    }

    @Test
    fun amountFilterRefusesMoreThanFourDigitsOrOneDecimalAndEmptyCountsZero() {
        fun type(keys: String) {
            input.text?.clear()
            keys.forEach { input.append(it.toString()) }
        }
        // The fifth whole digit and a second decimal are refused, a letter is refused, and a
        // leading dot is kept.
        for ((keys, kept) in listOf("12345.67" to "1234.6", "1.55" to "1.5", "x" to "", ".9" to ".9")) {
            type(keys)
            assertEquals(kept, input.text.toString())
        }
        // 19 % of .9 is 0.171, shown as 0.17, and the total 1.071 is shown as 1.07.
        assertEquals("0.17 1.07 0.17 1.07", shown())
        for (keys in listOf(".", "")) {
            // A lone dot and an empty field both count as zero.
            type(keys)
            assertEquals("0.00 0.00 0.00 0.00", shown())
        }
    }
}
