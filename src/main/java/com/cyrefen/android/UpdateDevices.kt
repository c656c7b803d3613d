/*
 * Wraps the device list that Gson parses from the update JSON.
 */
package com.cyrefen.android

class UpdateDevices (val devices: List<Device>) {
}
