package com.cyrefen.android.bluetooth.data.headphone

import android.bluetooth.BluetoothDevice

abstract class Headphone {

    /**
     * Nullable because a Bluetooth device can report no name.
     */
    abstract val name: String?

    abstract val address: String

    /**
     * Two headphones resemble each other when their addresses are equal, whatever their names or
     * types.
     */
    fun resembles(other: Headphone) = address == other.address

    override fun toString() = "$name <-> $address"

    companion object {
        /**
         * Synthesizes a [Headphone] object for the given [BluetoothDevice].
         *
         * @return [Headphone]
         */
        fun from(device: BluetoothDevice) = object : Headphone() {
            // A Bluetooth device may report a null name, which is why name is nullable here.
            override val name = device.name
            override val address = device.address
        }

        /**
         * Synthesizes a [Headphone] object for the given [headphoneName] and
         * [headphoneAddress].
         *
         * @return [Headphone]
         */
        fun with(headphoneName: String, headphoneAddress: String) = object : Headphone() {
            override val name = headphoneName
            override val address = headphoneAddress
        }
    }
}
