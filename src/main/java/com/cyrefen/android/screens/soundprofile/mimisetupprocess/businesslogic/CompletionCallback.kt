package com.cyrefen.android.screens.soundprofile.mimisetupprocess.businesslogic

/**
 * Callback for the interaction with the generation service.
 */
interface CompletionCallback {
    /**
     * Exactly one of these two is expected per processed event.
     */
    fun onProcessingCompleted()
    fun onProcessingFailure(exception: Exception)
}
