/*
 * Transport kinds a device connection can use: BLE or SPP.
 */
package com.cyrefen.android.bluetooth.model

enum class ConnectionType {
    BLE,
    SPP
}
