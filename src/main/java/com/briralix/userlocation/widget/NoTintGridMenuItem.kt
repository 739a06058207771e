/*
 * Card view like the grid menu item, but with its own layout and styleable, that also colours the
 * card background from an XML attribute.
 */
package com.briralix.userlocation.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.briralix.userlocation.R

class NoTintGridMenuItem @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    CardView(context, attrs, 0) {
    init {
        inflate(context, R.layout.no_tint_grid_menu_item, this)
        val attributeSet = context.theme
            .obtainStyledAttributes(attrs, R.styleable.NoTintGridMenuItem, 0, 0)
        try {
            // Index 0 is the background colour, falling back to grid_default_color when unset;
            // index 1 is the icon and index 2 the title.
            val menuBackground = attributeSet.getColor(
                0,
                attributeSet.resources.getColor(R.color.grid_default_color)
            )
            val title =
                attributeSet.getString(2)
            val icon =
                attributeSet.getDrawable(1)


            val imageView = findViewById<AppCompatImageView>(R.id.icon)
            val textView = findViewById<AppCompatTextView>(R.id.title)
            imageView.setImageDrawable(icon)
            textView.text = title
            // The colour is set on the card itself, not on the inflated child views.
            setCardBackgroundColor(menuBackground)
        } finally {
            attributeSet.recycle()
        }
    }
}
