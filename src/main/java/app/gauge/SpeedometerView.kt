package app.gauge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

/** A dial from 0 to [maxSpeed] over 270 degrees, its needle at [speed] and the speed as text below it. */
class SpeedometerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SpeedGaugeView(context, attrs) {

    private val speedText = FloatFormatter(this, 1)
    private val tickText = BrightColorChangeHandler(this, 0)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arc = RectF()

    /** The text the gauge shows for the needle's speed. */
    fun speedText(): String = speedText(speed)

    override fun onDraw(canvas: Canvas) {
        val size = minOf(width, height).toFloat()
        if (size <= 0f) return
        val cx = width / 2f
        val cy = height / 2f
        val radius = size / 2f * 0.9f
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = size / 30f
        paint.color = Color.LTGRAY
        canvas.drawArc(arc, 135f, 270f, false, paint)
        paint.color = Color.rgb(0x1E, 0x88, 0xE5)
        canvas.drawArc(arc, 135f, 270f * speed / maxSpeed, false, paint)

        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        paint.color = Color.DKGRAY
        paint.textSize = size / 16f
        var tick = 0
        while (tick * 20 <= maxSpeed) {
            val angle = Math.toRadians(135.0 + 270.0 * tick * 20 / maxSpeed)
            canvas.drawText(tickText(tick, tick * 20f) as String,
                cx + (radius * 0.75f * Math.cos(angle)).toFloat(),
                cy + (radius * 0.75f * Math.sin(angle)).toFloat(), paint)
            tick++
        }

        val needle = Math.toRadians(135.0 + 270.0 * speed / maxSpeed)
        paint.strokeWidth = size / 60f
        paint.color = Color.RED
        canvas.drawLine(cx, cy, cx + (radius * 0.6f * Math.cos(needle)).toFloat(),
            cy + (radius * 0.6f * Math.sin(needle)).toFloat(), paint)
        paint.color = Color.BLACK
        paint.textSize = size / 8f
        canvas.drawText(speedText(), cx, cy + radius * 0.6f, paint)
    }
}
