package o7

import android.view.View
import views.ViewFinder

/** The view lookup of hand-written bindings under the name CurrentLocationFragment uses: ViewFinder's. */
object w_2 {
    @JvmStatic
    fun i(rootView: View, id: Int): View? = ViewFinder.findChildViewById(rootView, id)
}
