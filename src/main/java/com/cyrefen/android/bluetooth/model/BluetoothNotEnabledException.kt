/*
 * Error type that carries no message or extra data.
 */
package com.cyrefen.android.bluetooth.model

class BluetoothNotEnabledException: Throwable() {


}
