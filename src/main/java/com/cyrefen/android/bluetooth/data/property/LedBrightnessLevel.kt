package com.cyrefen.android.bluetooth.data.property

/**
 * Brightness levels of the status LED.
 */
enum class LedBrightnessLevel {
    High,
    Mid,
    Low
}
