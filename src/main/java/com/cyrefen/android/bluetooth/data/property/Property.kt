package com.cyrefen.android.bluetooth.data.property

/**
 * All available properties of the products
 */
interface Property {

    /**
     * Identifies the property to read or write; callers pass it to read() and write() on a device
     * controller.
     */
    val uuid: String
}
