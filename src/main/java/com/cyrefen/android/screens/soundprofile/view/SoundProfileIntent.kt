/*
 * Lists the actions the sound profile screen sends its ViewModel; only ChangeMixRatio carries
 * data.
 */
package com.cyrefen.android.screens.soundprofile.view

sealed class SoundProfileIntent {
    object EnableSoundProfile : SoundProfileIntent()
    object DisableSoundProfile : SoundProfileIntent()
    data class ChangeMixRatio(val ratio: Float): SoundProfileIntent()
    object StartHearingTest : SoundProfileIntent()
}
