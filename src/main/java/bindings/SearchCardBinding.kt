package bindings

import android.view.View
import androidx.cardview.widget.CardView

/**
 * Binding of the search card that holds the place search box (`search_card`). [kind] is the layout number the
 * callers hand over (9 for the search card).
 */
class SearchCardBinding(val root: CardView, val kind: Int) {
    companion object {
        @JvmStatic
        fun bind(view: View) = SearchCardBinding(view as CardView, 9)
    }
}
