package io.mimi.sdk.profile.usecase;

import kotlinx.coroutines.flow.Flow;

/**
 * Use case that provides latest personalization visualization.
 */
public interface GetLatestPersonalizationVisualizationFlowUseCase {
    /**
     * Flow that emits each newer personalization visualization.
     */
    Flow invoke();
}
