package input

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/** Lets an edit through only when the whole text it would leave matches [pattern]; otherwise the text stays as it was. */
class RegexInputFilter(private val pattern: Pattern) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        return if (pattern.matcher(result).matches()) null else dest.subSequence(dstart, dend)
    }
}
