/*
 * Reads and writes a Property's raw bytes on a device through Rx calls.
 */
package com.cyrefen.android.bluetooth.model

import com.cyrefen.android.bluetooth.data.property.Property

import io.reactivex.Completable
import io.reactivex.Single

interface BdBluetoothDeviceController {
    fun read(property: Property): Single<ByteArray>

    fun write(property: Property, value: ByteArray): Completable
}
