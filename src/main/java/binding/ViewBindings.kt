package binding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup

object ViewBindings {
    /**
     * Walks [view] and its children and stores each view at its slot in [bindings]: the root by its
     * `layout/<name>_<n>` tag, other views by a `binding_<n>` tag, the rest by their id in [idToIndex].
     * Views with neither keep no slot. A slot that is already filled keeps its first view.
     */
    @JvmStatic
    fun mapBindings(view: View, bindings: Array<Any?>, idToIndex: SparseIntArray, isRoot: Boolean) {
        val tag = view.tag as? String
        val index = if (tag != null && (tag.startsWith("binding_") || (isRoot && tag.startsWith("layout/")))) {
            tag.substring(tag.lastIndexOf('_') + 1).toInt()
        } else {
            idToIndex.get(view.id, -1)
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                mapBindings(view.getChildAt(i), bindings, idToIndex, false)
            }
        }
    }
}
