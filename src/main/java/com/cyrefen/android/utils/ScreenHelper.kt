/*
 * Converts density-independent pixels to physical pixels using the display metrics of the given
 * context.
 */
package com.cyrefen.android.utils

import android.content.Context
import android.util.TypedValue

class ScreenHelper {
    companion object {
        /**
         * On a screen with density 2.0, 16 dp becomes 32 pixels.
         */
        fun dpToPixels(context: Context, dp:Float): Float {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.resources.displayMetrics
            )
        }
    }
}
