/*
 * Signals a write to a property whose matching services lack write support.
 */
package com.cyrefen.android.bluetooth.model

class WriteNotSupported(s: String): Throwable(s) {
}
