/*
 * Serializable record that identifies a headphone by Bluetooth address and name and holds a
 * firmware version that can be changed. Its companion holds minimum SPP version strings for each
 * model, in dotted form.
 */
package com.cyrefen.android.bluetooth.data

import kotlinx.serialization.Serializable

/**
 * meta data of a headphones that helps to identify and utilize one
 */
@Serializable
data class HeadphoneMetaData(
        val bluetoothAddress: String,
        val headphoneName: String,
        var firmwareVersion: String
) {
    companion object {
        const val XELENTO_MIN_SPP_VERSION = "1.0.67"
        const val LAGOON_MIN_SPP_VERSION = "1.0.0"
        const val AVENTHO_MIN_SPP_VERSION = "1.0.46"
        const val AMIRON_MIN_SPP_VERSION = "1.0.56"
        const val BLUE_BYRD_ANC_MIN_SPP_VERSION = "1.0.0"
        const val BLUE_BYRD_MIN_SPP_VERSION = "1.0.0"
    }
}
