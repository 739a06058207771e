package views

import android.view.View
import android.view.ViewGroup

/** Finds a view by id among the descendants of a layout's root (the root itself excluded), as view bindings do. */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<View>(id)
            if (view != null) return view
        }
        return null
    }
}
