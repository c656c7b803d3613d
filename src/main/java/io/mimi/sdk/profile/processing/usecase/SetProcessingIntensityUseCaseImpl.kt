/*
 * Converts a percentage into a fraction and applies it as the active session's intensity. The
 * applied fraction and the preset type go to analytics only when the apply returns Success. A
 * missing session or intensity parameter ends the call without effect.
 */
package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.processing.ProcessingParameterResult
import io.mimi.sdk.profile.processing.PresetType
import io.mimi.sdk.profile.processing.analytics.TrackProcessingSetIntensityUseCase

internal class SetProcessingIntensityUseCaseImpl(
    private val processingController: ProcessingController,
    private val trackProcessingSetIntensityUseCase: TrackProcessingSetIntensityUseCase,
) : SetProcessingIntensityUseCase {
    suspend override fun invoke(
        value: Int,
        type: PresetType,
    ) {
        // Normalization happens before the session checks and does no clamping: 75 becomes 0.75,
        // and 150 becomes 1.5.
        val intensity = value.normalized()
        val processingSession = processingController.activeSession.state ?: return
        val intensityState = processingSession.intensity ?: return
        val result = intensityState.apply(intensity)
        if (result == ProcessingParameterResult.Success) {
            // Tracks the normalized fraction, not the percentage the caller passed in.
            trackProcessingSetIntensityUseCase(intensity, type)
        }
    }

    // Scales a percentage value to a fraction.
    private fun Int.normalized(): Double = (this * 0.01)
}
