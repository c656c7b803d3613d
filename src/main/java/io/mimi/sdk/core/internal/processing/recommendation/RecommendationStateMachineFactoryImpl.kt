/*
 * Builds one state machine per processing session. Every machine starts from the same injected
 * initial state, and its transition registry is freshly produced from that session by the supplied
 * factory function.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.controller.processing.ProcessingSession

internal class RecommendationStateMachineFactoryImpl(
    private val initialState: ProcessingRecommendationState,
    private val transitionRegistryFactory: (ProcessingSession) -> TransitionRegistry,
) : RecommendationStateMachineFactory {
    override fun create(processingSession: ProcessingSession): RecommendationStateMachine =
        RecommendationStateMachineImpl(
            initialState = initialState,
            transitionRegistry = transitionRegistryFactory(processingSession),
        )
}
