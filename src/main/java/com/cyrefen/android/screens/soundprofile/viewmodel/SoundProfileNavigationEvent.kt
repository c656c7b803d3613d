/*
 * Lists the four navigation events TransactionContainer reacts to.
 */
package com.cyrefen.android.screens.soundprofile.viewmodel

enum class SoundProfileNavigationEvent {
    ShowLoading,
    ShowSoundProfileGeneration,
    ShowSoundProfile,
    ShowNoSoundProfile,
}
