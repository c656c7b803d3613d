/*
 * Device controller that can switch between BLE and SPP and be shut down.
 */
package com.cyrefen.android.bluetooth.model

import io.reactivex.Completable

interface BdConnectionOrientedDeviceController : BdBluetoothDeviceController {

    fun setConnectionType(type: ConnectionType): Boolean

    val connectionType: ConnectionType

    fun shutDown(): Completable
}
