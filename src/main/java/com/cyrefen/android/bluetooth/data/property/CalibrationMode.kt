/*
 * Calibration modes, each keyed by an integer code.
 */
package com.cyrefen.android.bluetooth.data.property

enum class CalibrationMode(private val value: Int) {

    ENABLED(0),
    DISABLED(1),
    USE_CALIBRATION(2);

    companion object {
        /**
         * Linear scan over the constants; an unmatched code such as 3 gives null.
         */
        fun get(value: Int) = values().find { it.value == value}
    }
}
