/*
 * Callback contract for sound-profile events. Each method carries its event data plus a
 * CompletionCallback, which the receiver uses to report whether handling succeeded or failed.
 */
package com.cyrefen.android.screens.soundprofile.mimisetupprocess.businesslogic

interface SoundProfileGenerationListener {
    fun onSoundProfileDspStateChanged(soundProfileDspDisabled: Boolean, processingCompletion: CompletionCallback)
    fun onSoundProfileDspParamsGenerated(soundProfileDspParamsPayload: ByteArray, presetId: ByteArray, processingCompletion: CompletionCallback)
    fun onSoundProfileDspRatioChanged(mixRatio: ByteArray, processingCompletion: CompletionCallback)
    fun onUserStateChanged(userIdentifier: ByteArray?, canPersonalizeForUser: Boolean, processingCompletion: CompletionCallback)
}
