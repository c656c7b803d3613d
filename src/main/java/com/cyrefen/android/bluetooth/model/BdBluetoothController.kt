package com.cyrefen.android.bluetooth.model

import android.bluetooth.BluetoothDevice

import io.reactivex.Observable
import io.reactivex.Single

interface BdBluetoothController {

    /**
     * Reflects the state of the bluetooth controller.
     */
    enum class State {
        OFF,
        TURNING_OFF,
        ON,
        TURNING_ON
    }

    /**
     * Notifies, if the bluetooth controller is supported on that device
     */
    fun isSupported(): Boolean

    /**
     * Confirms, that the bluetooth controller is enabled and ready to be used.
     */
    fun isEnabled(): Boolean

    /**
     * Observe changes in the controller state.
     * A subscriber will receive an event each time the state of the controller changes.
     */
    fun getState(): Observable<State>

    /**
     * Emits each [BluetoothDevice] that gets connected.
     */
    fun getConnectedDevices(): Observable<BluetoothDevice>

    /**
     * Emits each [BluetoothDevice] that gets disconnected.
     */
    fun getDisconnectedDevices(): Observable<BluetoothDevice>

    /**
     * Request for Paired/ Bonded devices will be started.
     * If the related operation succeeds, a set of [BluetoothDevice] instance
     * will be delivered to subscriber. Otherwise, the subscriber is notified
     * about the error
     */
    fun getBondedDevices(): Single<Set<BluetoothDevice>>

    /**
     * Fails with BluetoothNotSupportedException when no adapter exists; otherwise emits one set
     * from the A2DP profile proxy.
     */
    fun getConnectedA2DPDevices(): Single<Set<BluetoothDevice>>

    /**
     * Requests acquiring an instance of bluetooth device from
     * the bluetooth adapter.
     */
    fun getDevice(macAddress: String): Single<BluetoothDevice>
}
