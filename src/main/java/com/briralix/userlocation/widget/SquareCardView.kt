/*
 * Card view that passes its width spec as both dimensions, so it measures square to the width it
 * is given.
 */
package com.briralix.userlocation.widget

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class SquareCardView(context: Context, attributeSet: AttributeSet?): CardView(context, attributeSet){
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
