/*
 * Resolves theme font attributes to typefaces and supplies small helpers for measuring text. Each
 * attribute is tried first as a font resource, then as a non-empty font family name, and falls
 * back to the default typeface when neither works.
 */
package io.mimi.sdk.profile.results.ptt.audiogram

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat

internal fun Context.getThemeFonts(attrs: IntArray): Array<Typeface> {

    val array = obtainStyledAttributes(attrs)
    val value = TypedValue()

    val typefaces = Array(attrs.size) { index ->
        (if (array.getValue(index, value)) {
            getFontFromTypedValueResource(this, value) ?: getFontFromTypedValueString(value)
        } else {
            null
        }) ?: Typeface.DEFAULT
    }

    // The array is read in full inside the Array initializer above, so recycling only after that
    // is required.
    array.recycle()

    return typefaces
}

private fun getFontFromTypedValueResource(context: Context, value: TypedValue): Typeface? = if (value.resourceId != 0) {
    try {
        ResourcesCompat.getFont(context, value.resourceId)
    } catch (e: Resources.NotFoundException) {
        null
    }
} else {
    null
}

private fun getFontFromTypedValueString(value: TypedValue): Typeface? = if (value.type == TypedValue.TYPE_STRING && value.string.isNotEmpty()) {
    Typeface.create(value.string.toString(), Typeface.NORMAL)
} else {
    null
}

internal val Rect.textWidth get() = width() + 2f

/**
 * FontMetrics.top is negative because it lies above the baseline, so negating it gives a positive
 * distance up from the baseline.
 */
internal val Paint.FontMetrics.heightFromBaseline get() = -top
