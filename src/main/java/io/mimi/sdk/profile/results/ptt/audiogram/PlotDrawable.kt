/*
 * A Drawable that hands drawing to a swappable Plottable and draws nothing while that Plottable is
 * null.
 */
package io.mimi.sdk.profile.results.ptt.audiogram

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

internal class PlotDrawable(plottable: Plottable? = null) : Drawable() {

    var plottable: Plottable? = plottable
        set(value) {
            // The redraw is requested through invalidateSelf only after the field changes, so the
            // next draw uses the new plottable.
            field = value
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        plottable?.plot(canvas)
    }

    override fun setAlpha(alpha: Int) { }

    override fun setColorFilter(colorFilter: ColorFilter?) { }

    @Suppress("DEPRECATION")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

}
