package app.format

/** Writes Location.convert's FORMAT_SECONDS text ("48:51:29.6") as degrees, minutes and seconds (48°51'29.6"). */
object CoordinateFormatter {
    @JvmStatic
    fun toDegreesText(text: String): String {
        val parts = text.split(':')
        if (parts.size != 3) return text
        return "${parts[0]}°${parts[1]}'${parts[2]}\""
    }
}
