package com.cyrefen.android.bluetooth.model.ble

/**
 * A BluetoothProfile connection state code (STATE_DISCONNECTED ... STATE_DISCONNECTING); equal when the codes are.
 */
data class GATTConnectionState(val profileStateCode: Int) {
    /**
     * Worked out on each read and never stored; unknown codes give "UNKNOWN (code)".
     */
    val description: String
        get() = GATTHelper.getGATTConnectionStatusCodeDescription(profileStateCode)
}
