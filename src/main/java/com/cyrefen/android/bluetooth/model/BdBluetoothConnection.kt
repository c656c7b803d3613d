/*
 * Contract for a typed Bluetooth link: its current status, Rx calls to open and close it, and a
 * stream of status changes.
 */
package com.cyrefen.android.bluetooth.model

import io.reactivex.Completable
import io.reactivex.Observable

interface BdBluetoothConnection {

    enum class Status {
        Connected,
        Disconnected,
        Connecting,
        Disconnecting
    }

    val type: ConnectionType

    val status: Status

    val isEstablished: Boolean

    fun establish(): Completable

    fun close(): Completable

    val statusChanges: Observable<Status>
}
