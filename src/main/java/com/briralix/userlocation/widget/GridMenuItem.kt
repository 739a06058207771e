/*
 * Card view that inflates the grid menu item layout into itself and fills its icon and title from
 * the GridMenuItem attributes set in XML.
 */
package com.briralix.userlocation.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.briralix.userlocation.R

class GridMenuItem @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    CardView(context, attrs, 0) {
    init {
        inflate(context, R.layout.grid_menu_item, this)
        val attributeSet = context.theme
            .obtainStyledAttributes(attrs, R.styleable.GridMenuItem, 0, 0)
        try {
            // Styleable index 1 holds the title and index 0 the icon; an unset attribute gives
            // null, leaving the text or image empty.
            val title =
                attributeSet.getString(1)
            val icon =
                attributeSet.getDrawable(0)


            val imageView = findViewById<AppCompatImageView>(R.id.icon)
            val textView = findViewById<AppCompatTextView>(R.id.title)
            imageView.setImageDrawable(icon)
            textView.text = title
        } finally {
            // Recycling in finally releases the typed array even if a step above throws.
            attributeSet.recycle()
        }
    }
}
