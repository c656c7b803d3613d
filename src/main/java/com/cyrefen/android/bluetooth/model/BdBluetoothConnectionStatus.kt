/*
 * Connection status in which connecting and disconnecting share one InProgress value.
 */
package com.cyrefen.android.bluetooth.model

enum class BdBluetoothConnectionStatus {
    Connected,
    Disconnected,
    InProgress
}
