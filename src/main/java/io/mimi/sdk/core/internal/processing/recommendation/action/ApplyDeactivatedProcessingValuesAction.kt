/*
 * Turns processing off for a session and then clears its preset, sending each step through its own
 * recommend call with a message naming that step.
 */
package io.mimi.sdk.core.internal.processing.recommendation.action

import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.internal.processing.recommendation.recommend
import io.mimi.sdk.core.util.getTAG

/**
 * Disables processing on [session] and clears its applied preset.
 */
internal class ApplyDeactivatedProcessingValuesAction(
    private val session: ProcessingSession
) : RecommendationAction {

    override suspend fun invoke() {
        recommend("Unable to disable processing") {
            session.isEnabled.apply(false)
        }

        recommend("Unable to reset preset") {
            // Applies null rather than a preset, once the disable call above has returned.
            session.preset.apply(null)
        }
    }

    override fun toString(): String = getTAG()
}
