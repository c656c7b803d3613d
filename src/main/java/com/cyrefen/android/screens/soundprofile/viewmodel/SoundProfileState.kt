/*
 * Sound profile settings state; nullable fields default to null, profileInstalled to false.
 */
package com.cyrefen.android.screens.soundprofile.viewmodel

data class SoundProfileState(
    val soundProfileEnabled: Boolean? = null,
    val mixRatio: Float? = null,
    val mixRatioError: Throwable? = null,
    val profileInstalled: Boolean = false,
)
