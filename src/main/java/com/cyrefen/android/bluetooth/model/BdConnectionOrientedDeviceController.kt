package com.cyrefen.android.bluetooth.model

import io.reactivex.Completable

interface BdConnectionOrientedDeviceController : BdBluetoothDeviceController {

    fun setConnectionType(type: ConnectionType?): Boolean

    fun getConnectionType(): ConnectionType?

    fun shutDown(): Completable
}
