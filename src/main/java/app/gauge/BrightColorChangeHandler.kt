/*
 * Acts as a two-argument callback whose behavior depends on mode. Modes 0 and 1 treat the target
 * as a SpeedometerView and turn the second argument into a number string for its locale. Any other
 * mode treats the target as a FlashBrightDisplayActivity. When the first argument is true, it
 * saves the chosen color under bright_display_color and tints the preview. When it is false, it
 * reads the saved color back and applies it.
 */
package app.gauge

import android.graphics.PorterDuff
import android.view.KeyEvent
import android.widget.TextView
import utils.ColorUtil
import com.briralix.userlocation.feature.flashlight.activities.FlashBrightDisplayActivity
import app.startup.PrefsHolder

class BrightColorChangeHandler(private val target: KeyEvent.Callback, private val mode: Int) : Function2<Any?, Any?, Any> {

    /**
     * Formats [value] without decimals for mode 0 and with one decimal otherwise.
     */
    fun formatValue(value: Float): String {
        return when (mode) {
            0 -> String.format((target as SpeedometerView).locale, "%.0f", value)
            1 -> String.format((target as SpeedometerView).locale, "%.1f", value)
            else -> String.format((target as SpeedometerView).locale, "%.1f", value)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (mode) {
            0 -> {
                (p1 as Number).toInt()
                val value = (p2 as Number).toFloat()
                formatValue(value)
            }
            1 -> {
                (p1 as Number).toInt()
                val value = (p2 as Number).toFloat()
                formatValue(value)
            }
            else -> {
                val fromUser = p1 as Boolean
                val value = (p2 as Number).toInt()
                if (fromUser) {
                    (target as FlashBrightDisplayActivity).apply {
                        PrefsHolder.getInstance(this).getPrefs().edit().putInt("bright_display_color", value).apply()
                        val tintColor = ColorUtil.contrastColor(value)
                        (binding.colorPreview as TextView).setTextColor(tintColor)
                        // mutate() gives this view its own drawable state, so the color filter
                        // does not reach other views that share the same background drawable.
                        val drawable = (binding.colorPreview as TextView)
                            .background.mutate()
                        drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
                    }

                } else {
                    (target as FlashBrightDisplayActivity).apply {
                        // When no color has been saved yet, -1 is returned.
                        val color = PrefsHolder.getInstance(this).getPrefs().getInt("bright_display_color", -1)
                        applyDisplayColor(color)
                    }
                }
                Unit
            }
        }
    }
}
