/*
 * Navigation targets that the splash view model can ask its activity to open.
 */
package com.cyrefen.android.screens.splash

enum class SplashNavigationEvent {
    OpenPairing
}
