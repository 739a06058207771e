package input

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/** Calls [onClick] when a touch on [view] ends on its right-hand compound drawable (the clear icon). */
class DrawableTouchListener<T : EditText>(private val view: T, private val onClick: (T) -> Unit) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val drawable = view.compoundDrawables[2] ?: return false
        if (event.x < view.width - view.paddingRight - drawable.bounds.width()) return false
        if (event.action == MotionEvent.ACTION_UP) onClick(view)
        return true
    }
}
