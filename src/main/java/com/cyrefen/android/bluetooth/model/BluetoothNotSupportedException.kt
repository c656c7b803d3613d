/*
 * Error with no message; the controller raises it when the device has no Bluetooth adapter.
 */
package com.cyrefen.android.bluetooth.model

class BluetoothNotSupportedException: Throwable() {


}
