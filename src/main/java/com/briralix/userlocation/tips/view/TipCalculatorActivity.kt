/*
 * Builds the tip calculator screen and binds its layout to a TipCalculatorViewModel. Each edit of
 * the amount field passes the parsed amount to generateTip, and each picker change passes the new
 * count to updatePeople. The amount field also gets an input filter and a clear icon, and the tip
 * slider reports to its own listener along with this activity. An interstitial is requested on
 * creation and again on picker changes once ready is set.
 */
package com.briralix.userlocation.tips.view

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import ads.AdLayoutListener
import app.ads.InterstitialAdManager
import app.tip.TipCalculatorBinding
import com.briralix.userlocation.R
import com.ramotion.fluidslider.FluidSlider
import input.DrawableTouchListener
import input.RegexInputFilter
import slider.TipSliderListener
import viewmodel.TipCalculatorViewModel
import watcher.TextWatcherAdapter
import java.util.regex.Pattern

class TipCalculatorActivity : AppCompatActivity() {

    companion object{
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: TipCalculatorBinding
    /**
     * Starts false, so the first picker change only sets it to true, and interstitials show from
     * the second change on.
     */
    var ready: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TipCalculatorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val viewModel = ViewModelProvider(this).get(TipCalculatorViewModel::class.java)
        binding.viewModel = viewModel

        setSupportActionBar(binding.toolbar)

        val editText = binding.inputCheckAmount
        // The pattern allows up to four digits with an optional point and at most one decimal
        // digit, such as 1234.5.
        editText.setFilters(arrayOf<InputFilter>(RegexInputFilter(Pattern.compile("[0-9]{0,4}+((\\.[0-9]{0,1})?)||(\\.)?"))))

        // Empty text skips generateTip, so the previous tip stays; the progress bar is shown only
        // while the call runs.
        editText.addTextChangedListener(TextWatcherAdapter{ s->binding.progressBar.visibility = View.VISIBLE
            if (s?.isNotEmpty() == true){
                // Text that does not parse as a number, such as a lone ".", is treated as 0.0.
                val number = s.toString().toDoubleOrNull() ?: 0.0
                viewModel.generateTip(number)
            }
            binding.progressBar.visibility = View.INVISIBLE})

        // Clear icon on the right side of the amount field
        val cancelDrawable = ContextCompat.getDrawable(this, R.drawable.ic_baseline_cancel_24)
        cancelDrawable?.setBounds(0, 0, cancelDrawable.intrinsicWidth, cancelDrawable.intrinsicHeight)
        editText.setCompoundDrawables(null, null, cancelDrawable, null)
        editText.setOnTouchListener(DrawableTouchListener(editText) { it.text = null })
        // Index 2 is the right-hand drawable set above; the icon is hidden while the field is
        // empty and rechecked after every text change.
        editText.compoundDrawables[2]?.let { clearDrawable ->
            val updateClearIcon = {
                editText.setCompoundDrawables(null, null, if (editText.text.isNullOrEmpty()) null else clearDrawable, null)
            }
            updateClearIcon()
            editText.addTextChangedListener(TextWatcherAdapter { updateClearIcon() })
            editText.setOnTouchListener(DrawableTouchListener(editText) { editText.text?.clear() })
        }


        val slider = findViewById<FluidSlider>(R.id.slider_tip_percentage)
        slider.positionListener = TipSliderListener(slider, this)
        // Position is a 0 to 1 fraction of the track, so 0.3 sits 30% of the way from the 5% end
        // toward the 50% end.
        slider.position = 0.3f
        slider.startText="5%"
        slider.endText="50%"

        val picker = binding.tipPicker

        picker.setOnValueChangeListener { _, _, newVal -> viewModel.updatePeople(newVal)
            if(ready) InterstitialAdManager.showInterstitial(this)
            else ready = true
        }




        val adContainer = findViewById<FrameLayout>(R.id.adContainer)
        adContainer.viewTreeObserver.addOnGlobalLayoutListener(AdLayoutListener(this, adContainer))
        // This request does not depend on the ready flag.
        InterstitialAdManager.showInterstitial(this)
    }

}
