/*
 * Holds a device's test and deploy version strings.
 */
package com.cyrefen.android

class CurrentVersion (val testVersion: String, val deployVersion: String) {
}
