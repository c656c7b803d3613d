/*
 * Sets the look in code after the superclass has applied the XML attributes, so a background given
 * in layout is replaced.
 */
package com.cyrefen.android.customviews

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.cyrefen.android.R

/**
 * The app's button: a filled rounded rectangle in the accent colour with white text.
 */
class RoundCornerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    init {
        background = GradientDrawable().apply {
            // 24 dp in pixels, e.g. 72 px at density 3.0.
            cornerRadius = 24 * resources.displayMetrics.density
            setColor(ContextCompat.getColor(context, R.color.colorMiyOrange))
        }
        setTextColor(ContextCompat.getColor(context, android.R.color.white))
        // Shows the label in the case it was given.
        isAllCaps = false
    }
}
