/*
 * Sealed set of partial updates for the pairing screen: each data subclass carries one change,
 * which is a headphone list, a scan flag, an error, a device connect or disconnect, a Bluetooth
 * controller state or a preselected headphone. Initialize and SaveSelection carry no data.
 */
package com.cyrefen.android.screens.pairing

import android.bluetooth.BluetoothDevice

import com.cyrefen.android.bluetooth.data.headphone.BdHeadphone
import com.cyrefen.android.bluetooth.model.BdBluetoothController

sealed class PartialState {
    data class RefreshData(
        val headphones: List<BdHeadphone>
    ) : PartialState()

    data class Scanning(
        val scanning: Boolean
    ) : PartialState()

    data class Error(
        val error: Throwable
    ) : PartialState()

    /**
     * Both device events carry the platform BluetoothDevice, not a BdHeadphone.
     */
    data class DeviceConnected(val device: BluetoothDevice) : PartialState()
    data class DeviceDisconnected(val device: BluetoothDevice) : PartialState()

    data class BluetoothState(val state: BdBluetoothController.State) : PartialState()

    data class PreSelect(val headphone: BdHeadphone) : PartialState()
    object Initialize : PartialState()
    object SaveSelection : PartialState()
}
