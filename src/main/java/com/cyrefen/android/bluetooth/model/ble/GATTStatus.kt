package com.cyrefen.android.bluetooth.model.ble

/**
 * A non-success status of a GATT callback (0 is BluetoothGatt.GATT_SUCCESS), passed on as an error.
 */
data class GATTStatus(val status: Int) : Throwable("GATT status $status")
