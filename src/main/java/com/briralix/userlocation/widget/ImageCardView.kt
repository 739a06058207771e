/*
 * Card view that reuses the grid menu item layout and styleable but applies only the icon
 * attribute, leaving the title view as inflated.
 */
package com.briralix.userlocation.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import com.briralix.userlocation.R

class ImageCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet?): CardView(context, attrs, 0){
    init {
        inflate(context, R.layout.grid_menu_item, this)
        val attributeSet = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.GridMenuItem,
            0, 0
        )

        try {
            // Index 0 holds the icon, as in GridMenuItem; null leaves the image empty.
            val icon = attributeSet.getDrawable(0)

            setStyle(icon)
        } finally {
            attributeSet.recycle()
        }
    }

    private fun setStyle(icon : Drawable?){

        val imageView = findViewById<AppCompatImageView>(R.id.icon)

        imageView.setImageDrawable(icon)
    }
}
