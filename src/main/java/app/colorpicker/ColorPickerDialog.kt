package app.colorpicker

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import app.store.CallbackAdapter
import com.briralix.userlocation.R
import watcher.TextWatcherAdapter

/**
 * Shows itself: a colour in hue, saturation and value bars and a six-digit hex field. Each change
 * goes to [onChange]; OK hands (true, color) to [onResult], cancel (false, color).
 */
class ColorPickerDialog(
    activity: Activity,
    color: Int,
    private val onChange: (Any?) -> Any?,
    private val onResult: (Any?, Any?) -> Any,
) {
    val hsv = FloatArray(3)
    var isUpdating = false
    private val view: View = activity.layoutInflater.inflate(R.layout.color_picker_dialog, null)
    private val swatch: View = view.findViewById(R.id.colorSwatch)
    private val hexField: EditText = view.findViewById(R.id.hexField)
    private val bars = listOf<SeekBar>(view.findViewById(R.id.hueBar), view.findViewById(R.id.saturationBar),
        view.findViewById(R.id.valueBar))
    private val scales = floatArrayOf(360f, 1f, 1f)
    val dialog: AlertDialog

    val color: Int get() = Color.HSVToColor(hsv)

    init {
        Color.colorToHSV(color, hsv)
        bars.forEachIndexed { i, bar ->
            bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (!fromUser || isUpdating) return
                    hsv[i] = progress * scales[i] / seekBar.max
                    updateViews()
                    notifyColorChanged()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
        val hexInput = CallbackAdapter(this, 3)
        hexField.addTextChangedListener(TextWatcherAdapter { hexInput(it.toString()) })
        updateViews()
        dialog = AlertDialog.Builder(activity)
            .setView(view)
            .setPositiveButton(android.R.string.ok) { _, _ -> onResult(true, this.color) }
            .setNegativeButton(android.R.string.cancel) { d, _ -> d.cancel() }
            .setOnCancelListener { onResult(false, this.color) }
            .show()
    }

    /** Shows [hsv] in the swatch, the bars and the hex field (which then does not parse its own text). */
    fun updateViews() {
        isUpdating = true
        swatch.setBackgroundColor(color)
        bars.forEachIndexed { i, bar -> bar.progress = (hsv[i] / scales[i] * bar.max).toInt() }
        val hex = String.format("%06X", color and 0xFFFFFF)
        if (!hexField.text.toString().equals(hex, ignoreCase = true)) hexField.setText(hex)
        isUpdating = false
    }

    fun notifyColorChanged() {
        onChange(color)
    }
}
