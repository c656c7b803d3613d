/*
 * Screen state the fragment renders; it uses selectedColor first, then headphoneColorValue, and
 * falls back to initialColorRes when both are null.
 */
package com.cyrefen.android.screens.headphone.colorpicker

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.cyrefen.android.R

data class ColorPickerState(
    @ColorRes val initialColorRes: Int = R.color.colorMiyOrange,
    @ColorInt val headphoneColorValue: Int? = null,
    @ColorInt val selectedColor: Int? = null,
    val loading: Boolean = false
)
