/*
 * Actions the fragment sends to the view model: save and quit, or an RGB pick.
 */
package com.cyrefen.android.screens.headphone.colorpicker

sealed class ColorPickerIntent {
    object SaveAndQuit : ColorPickerIntent()
    data class ColorSelected(val color: Int) : ColorPickerIntent()
}
