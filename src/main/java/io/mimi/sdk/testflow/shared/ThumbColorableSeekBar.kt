/*
 * Reads an enabled and a disabled thumb colour from the view's XML attributes once, then keeps the
 * thumb tint matched to the enabled state by overriding setEnabled. The constructor calls
 * setEnabled itself, so the first tint also follows that state.
 */
package io.mimi.sdk.testflow.shared

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import io.mimi.sdk.testflow.R

/** A seek bar whose thumb takes one colour when enabled and another when disabled. */
open class ThumbColorableSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {
    private val enabledColor: Int
    private val disabledColor: Int

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MimiThumbColorableSeekBar).apply {
            // The hex literals exceed Int's range, so Kotlin types them as Long, and toInt() turns
            // each into an ARGB Int. They are used only when the attribute is absent.
            enabledColor = getColor(R.styleable.MimiThumbColorableSeekBar_mimi_thumbEnabledColor, 0xFF1E6FD9.toInt())
            disabledColor = getColor(R.styleable.MimiThumbColorableSeekBar_mimi_thumbDisabledColor, 0xFFBDBDBD.toInt())
            recycle()
        }
        // Without this call, the thumb keeps its default tint until someone first calls
        // setEnabled.
        setEnabled(isEnabled)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        thumbTintList = ColorStateList.valueOf(if (enabled) enabledColor else disabledColor)
    }
}
