// Stand-in for ElegantNumberButton (com.cepheuen.elegantnumberbutton, not served by any registry): a
// row of a minus button, the number (from 1 up) and a plus button; each change goes to the
// OnValueChangeListener with the old and the new number.
package com.cepheuen.elegantnumberbutton.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class ElegantNumberButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun interface OnValueChangeListener {
        fun onValueChange(view: ElegantNumberButton, oldValue: Int, newValue: Int)
    }

    private var number = 1
    private var listener: OnValueChangeListener? = null
    private val numberView = TextView(context).apply {
        gravity = Gravity.CENTER
        minWidth = (48 * resources.displayMetrics.density).toInt()
        text = number.toString()
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(Button(context).apply { text = "\u2212"; setOnClickListener { change(number - 1) } })
        addView(numberView)
        addView(Button(context).apply { text = "+"; setOnClickListener { change(number + 1) } })
    }

    fun setOnValueChangeListener(listener: OnValueChangeListener) {
        this.listener = listener
    }

    private fun change(newNumber: Int) {
        if (newNumber < 1) return
        val old = number
        number = newNumber
        numberView.text = number.toString()
        listener?.onValueChange(this, old, number)
    }
}
