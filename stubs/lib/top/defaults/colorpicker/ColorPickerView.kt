// Stand-in for the colour wheel library top.defaults.colorpicker (not served by any registry here):
// a plain hue/saturation wheel at full brightness with only the members the app calls. Compiled
// with the main code.
package top.defaults.colorpicker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin

class ColorPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val observers = mutableListOf<ColorObserver>()
    private val wheel = Paint(Paint.ANTI_ALIAS_FLAG)
    private val knob = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 6f; color = Color.BLACK }
    private val hsv = floatArrayOf(0f, 0f, 1f)

    val color: Int get() = Color.HSVToColor(hsv)

    fun subscribe(observer: ColorObserver) {
        observers += observer
    }

    fun setInitialColor(color: Int) {
        Color.colorToHSV(color, hsv)
        hsv[2] = 1f
        invalidate()
        observers.forEach { it.onColor(this.color, false, true) }
    }

    private val radius get() = min(width, height) / 2f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f % 360, 1f, 1f)) }
        wheel.shader = android.graphics.ComposeShader(SweepGradient(w / 2f, h / 2f, hues, null),
            RadialGradient(w / 2f, h / 2f, radius.coerceAtLeast(1f), Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP),
            android.graphics.PorterDuff.Mode.SRC_OVER)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(width / 2f, height / 2f, radius, wheel)
        val angle = Math.toRadians(hsv[0].toDouble())
        canvas.drawCircle(width / 2f + (cos(angle) * hsv[1] * radius).toFloat(), height / 2f + (sin(angle) * hsv[1] * radius).toFloat(), 12f, knob)
    }

    /** A touch picks the hue by its angle around the centre and the saturation by its distance. */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val dx = event.x - width / 2f
        val dy = event.y - height / 2f
        hsv[0] = ((Math.toDegrees(atan2(dy, dx).toDouble()) + 360) % 360).toFloat()
        hsv[1] = (hypot(dx, dy) / radius.coerceAtLeast(1f)).coerceIn(0f, 1f)
        invalidate()
        observers.forEach { it.onColor(color, true, true) }
        return true
    }
}
