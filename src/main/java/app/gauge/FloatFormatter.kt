/*
 * Exposes the dial's number formatting as a (Float) -> String function that uses the dial's
 * locale. For example, 12.345 becomes "12" in mode 0 and "12.3" in any other mode.
 */
package app.gauge

class FloatFormatter(
    speedometer: SpeedometerView,
    private val mode: Int,
) : (Float) -> String {
    private val dial: SpeedGaugeView = speedometer

    /**
     * Formats [value] without decimals for mode 0 and with one decimal otherwise.
     */
    fun formatValue(value: Float): String {
        return when (mode) {
            0 -> String.format(dial.locale, "%.0f", value)
            1 -> String.format(dial.locale, "%.1f", value)
            else -> String.format(dial.locale, "%.1f", value)
        }
    }

    override fun invoke(value: Float): String = formatValue(value)
}
