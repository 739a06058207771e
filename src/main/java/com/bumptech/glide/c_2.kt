package com.bumptech.glide

import android.content.res.Resources

/** Converts density-independent pixels to pixels of the screen, as the map paddings are given in dp. */
object c_2 {
    @JvmStatic
    fun i(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
