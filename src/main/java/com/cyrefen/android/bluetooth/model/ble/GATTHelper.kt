/*
 * Names a BluetoothProfile connection state code for logs; a code outside the four known ones
 * reads as UNKNOWN with its number, e.g. UNKNOWN (7).
 */
package com.cyrefen.android.bluetooth.model.ble

import android.bluetooth.BluetoothProfile

object GATTHelper {
    fun getGATTConnectionStatusCodeDescription(code: Int): String = when (code) {
        BluetoothProfile.STATE_DISCONNECTED -> "DISCONNECTED"
        BluetoothProfile.STATE_CONNECTING -> "CONNECTING"
        BluetoothProfile.STATE_CONNECTED -> "CONNECTED"
        BluetoothProfile.STATE_DISCONNECTING -> "DISCONNECTING"
        else -> "UNKNOWN ($code)"
    }
}
