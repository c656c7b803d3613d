package io.mimi.sdk.core.internal.processing.recommendation.action

import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.internal.processing.recommendation.recommend
import io.mimi.sdk.core.util.getTAG

/**
 * An action that fetches and applies the user preset of the active [session].
 * No other parameters are changed.
 */
internal class OnlyFetchAndApplyUserPresetAction(
    private val session: ProcessingSession
) : RecommendationAction {
    /**
     * Only the preset is touched. The enabled state and intensity keep whatever values the session
     * already has.
     */
    override suspend fun invoke() {
        recommend("Unable to fetch and apply user preset") {
            session.preset.fetch()
        }
    }

    /**
     * Names the action by its tag alone.
     */
    override fun toString(): String = getTAG()
}
