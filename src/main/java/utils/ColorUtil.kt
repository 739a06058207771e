package utils

import android.graphics.Color

object ColorUtil {
    /** Black on light colours, white on dark ones, so text over [color] stays readable. */
    @JvmStatic
    fun contrastColor(color: Int): Int {
        val luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)
        return if (luminance > 150) Color.BLACK else Color.WHITE
    }
}
