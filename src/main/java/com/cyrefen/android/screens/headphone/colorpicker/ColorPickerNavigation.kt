/*
 * Navigation events for the color picker; Close is the only one defined.
 */
package com.cyrefen.android.screens.headphone.colorpicker

enum class ColorPickerNavigation {
    Close
}
