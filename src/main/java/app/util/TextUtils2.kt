package app.util

import java.util.Locale

/** Text clean-up for labels filled with text from the weather API. */
object TextUtils2 {
    /** Drops control characters, joins runs of white space into one space and trims the ends. */
    fun sanitize(text: String): String =
        text.replace(Regex("\\p{Cntrl}"), " ").replace(Regex("\\s+"), " ").trim()
}

/** The text with its first character in upper case (default locale); the rest unchanged. */
fun String.capitalizeFirst(): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
