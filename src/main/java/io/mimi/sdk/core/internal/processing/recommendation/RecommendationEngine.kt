/*
 * Feeds each trigger from a flow into a state machine built for one session, logging the trigger
 * and how long it took.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.flow.Flow
import kotlin.system.measureTimeMillis

internal class RecommendationEngine(
    private val triggers: Flow<RecommendationTrigger>,
    private val recommendationStateMachineFactory: RecommendationStateMachineFactory
)  {
    private val log by Log

    /**
     * Only start sets this; reading it before start throws UninitializedPropertyAccessException.
     */
    lateinit var recommendationStateMachine: RecommendationStateMachine

    internal suspend fun start(session: ProcessingSession) {

        recommendationStateMachine = recommendationStateMachineFactory.create(session)

        // collect handles triggers one at a time and suspends until the flow completes, so a slow
        // processTrigger delays the next trigger.
        triggers.collect { trigger ->

            log.d("----> Processing Recommendation Trigger: $trigger")
            measureTimeMillis {
                recommendationStateMachine.processTrigger(trigger)
            }.let { log.d("<---- Processed Recommendation Trigger: $trigger, took: ${it}ms ") }
        }
    }
}
