/*
 * Pairs a device name with its current version strings.
 */
package com.cyrefen.android

class Device (val name: String, val currentVersion: CurrentVersion) {
}
