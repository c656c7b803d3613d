package com.cyrefen.android.bluetooth.model.ble

import java.util.UUID

/**
 * GATT characteristics of the headphones. The first four are the standard Bluetooth SIG characteristics.
 * The vendor UUIDs are this project's own (invented, under one 128-bit base): the headphone's
 * real ones are not known here. They must match what a headphone (or stand-in) lists in SPP service discovery.
 */
enum class GATTCharacteristics(val characteristicName: String, val uuid: UUID) {
    BATTERY_LEVEL("Battery Level", sig(0x2A19)),
    SERIAL_NUMBER_STRING("Serial Number String", sig(0x2A25)),
    MANUFACTURER_NAME_STRING("Manufacturer Name String", sig(0x2A29)),
    SOFTWARE_REVISION("Software Revision String", sig(0x2A28)),
    MIMI_HEADPHONE_TYPE("Mimi Headphone Type", vendor(0x0101)),
    MIMI_PRESET_ID("Mimi Preset ID", vendor(0x0102)),
    MIMI_USER_ID("Mimi User ID", vendor(0x0103)),
    MIMI_DSP_STATE("Mimi DSP State", vendor(0x0104)),
    MIMI_DSP_RATIO("Mimi DSP Ratio", vendor(0x0105)),
    MIMI_DSP_PARAMS_HEARING_PROFILE("Mimi DSP Params Hearing Profile", vendor(0x0106)),
    MIMI_DSP_PARAMS_CHECKSUM("Mimi DSP Params Checksum", vendor(0x0107)),
    MIMI_CALIBRATION("Mimi Calibration", vendor(0x0108)),
    MIMI_PROCESSING_VERSION("Mimi Processing Version", vendor(0x0109)),
    EARPATRON_PERCENTAGE("EarPatron Percentage", vendor(0x0201)),
    EARPATRON_RTC_1_38_AND_PREVIOUS("EarPatron RTC (1.38 and previous)", vendor(0x0202)),
    EARPATRON_RTC_1_39_AND_NEWER("EarPatron RTC (1.39 and newer)", vendor(0x0203)),
    EARPATRON_CONTINUOUS_VALUES("EarPatron Continuous Values", vendor(0x0204)),
    TOUCH_SENSITIVITY("Touch Sensitivity", vendor(0x0301)),
    UNIVERSAL_RX_TX_READ("Universal RX/TX Read", vendor(0x0401)),
    UNIVERSAL_RX_TX_WRITE("Universal RX/TX Write", vendor(0x0402));
}

/**
 * A 16-bit SIG id placed in the Bluetooth base UUID: 0x2A19 gives
 * 00002a19-0000-1000-8000-00805f9b34fb.
 */
private fun sig(id: Int): UUID = UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id))

/**
 * A vendor id fills hex digits five to eight of the project's base: 0x0101 gives
 * c7f00101-5e1d-4a7b-9c2e-3b8d6a1f0e42. Ids must fit in four hex digits, or the first group grows
 * past eight.
 */
private fun vendor(id: Int): UUID = UUID.fromString(String.format("c7f0%04x-5e1d-4a7b-9c2e-3b8d6a1f0e42", id))
