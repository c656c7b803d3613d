/*
 * Three pairing navigation targets: settings, main screen, or close.
 */
package com.cyrefen.android.screens.pairing

enum class PairingNavigationEvent {
    OpenSettings,
    OpenMain,
    Close
}
