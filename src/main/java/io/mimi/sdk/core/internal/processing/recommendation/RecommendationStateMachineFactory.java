/*
 * Declares a factory contract that produces a RecommendationStateMachine from a given
 * ProcessingSession.
 */
package io.mimi.sdk.core.internal.processing.recommendation;

import io.mimi.sdk.core.controller.processing.ProcessingSession;

public interface RecommendationStateMachineFactory {

    RecommendationStateMachine create(ProcessingSession processingSession);
}
