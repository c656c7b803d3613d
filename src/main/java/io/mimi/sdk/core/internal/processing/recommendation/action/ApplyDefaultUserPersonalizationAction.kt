/*
 * Turns processing on for a session, sets its intensity to a fixed default, then fetches the user
 * preset, sending each step through its own recommend call with a message naming that step.
 */
package io.mimi.sdk.core.internal.processing.recommendation.action

import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.internal.processing.recommendation.recommend
import io.mimi.sdk.core.model.processing.ProcessingParameterV1
import io.mimi.sdk.core.util.getTAG

/**
 * Apply the default user personalization to [session]: enables processing,
 * sets the default intensity and fetches the user preset.
 */
internal class ApplyDefaultUserPersonalizationAction(
    private val session: ProcessingSession
) : RecommendationAction {

    override suspend fun invoke() {
        recommend("Unable to enable processing") {
            session.isEnabled.apply(true)
        }

        recommend("Unable to set default intensity") {
            // The value comes from the DEFAULT entry of ProcessingParameterV1.Intensity, so
            // changing that constant changes what every run of this action applies.
            session.intensity.apply(ProcessingParameterV1.Intensity.DEFAULT.value)
        }

        recommend("Unable to fetch and apply user preset") {
            session.preset.fetch()
        }
    }

    override fun toString(): String = getTAG()
}
