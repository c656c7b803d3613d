/*
 * Holds an index paired with a list of float values.
 */
package com.cyrefen.android.bluetooth.data.property

data class EarPatronFraction(val index: Int, val values: List<Float>)
