package com.cyrefen.android.screens.initialization

/**
 * Thrown when the headphone firmware
 * can not handle SPP connections.
 */
class FirmwareNotSupportingSPP : Throwable() {
}
