/*
 * Base for a sound profile generation service. Subclasses implement setup and the user checks, and
 * report results through the fire methods. Each fire method relays to the single registered
 * listener and passes along a CompletionCallback for the listener to report success or failure.
 * When no listener is set, a fire call does nothing and its callback is never invoked.
 */
package com.cyrefen.android.screens.soundprofile.mimisetupprocess.businesslogic

abstract class AbstractSoundProfileGenerationService {

    /**
     * Holds at most one listener despite the plural name; setting another replaces the current
     * one.
     */
    private var soundProfileGenerationListeners: SoundProfileGenerationListener? = null

    fun setSoundProfileGenerationListener(listener: SoundProfileGenerationListener) {
        this.soundProfileGenerationListeners = listener
    }

    fun removeSoundProfileGenerationListener(listener: SoundProfileGenerationListener) {
        // Clears only when the given listener equals the current one; removing any other listener
        // leaves the current one registered.
        if (soundProfileGenerationListeners == listener) {
            soundProfileGenerationListeners = null
        }
    }

    fun fireOnSoundProfileGenerated(soundProfileDspParamsPayload: ByteArray, soundProfileIdentifierDspChecksumPayloadIdentifier: ByteArray, processingCompletion: CompletionCallback) {
        // Both payloads are forwarded unchanged; with no listener, processingCompletion is simply
        // dropped.
        soundProfileGenerationListeners?.onSoundProfileDspParamsGenerated(soundProfileDspParamsPayload, soundProfileIdentifierDspChecksumPayloadIdentifier, processingCompletion)
    }

    fun fireOnSoundProfileStateChanged(soundProfileDspDisabled: Boolean, processingCompletion: CompletionCallback) {
        soundProfileGenerationListeners?.onSoundProfileDspStateChanged(soundProfileDspDisabled, processingCompletion)
    }

    fun fireOnSoundProfileDspRatioChanged(mixRatio: ByteArray, processingCompletion: CompletionCallback) {
        soundProfileGenerationListeners?.onSoundProfileDspRatioChanged(mixRatio, processingCompletion)
    }

    fun fireOnUserStateChanged(userIdentifier: ByteArray, canPersonalizeForUser: Boolean, processingCompletion: CompletionCallback) {
        soundProfileGenerationListeners?.onUserStateChanged(userIdentifier, canPersonalizeForUser, processingCompletion)
    }

    abstract fun isSetupDone() : Boolean

    /**
     * Takes the headphone's identity, processing state, version, mix ratio, preset and user in one
     * call; isSetupDone reports its outcome.
     */
    abstract fun setup(headphoneType: String, headphoneIdentifier: String, processingActive: Boolean, processingVersion: String, mixRatio: Float, presetIdentifier: String, userIdentifier: String)

    abstract fun updateUserId(userId: String)

    abstract fun userIsOnboardedForProfileGenerationService(): Boolean

}
