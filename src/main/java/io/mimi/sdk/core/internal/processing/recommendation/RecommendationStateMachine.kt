/*
 * Entry point that feeds recommendation triggers into the recommendation state machine.
 */
package io.mimi.sdk.core.internal.processing.recommendation

internal interface RecommendationStateMachine {
    suspend fun processTrigger(trigger: RecommendationTrigger)
}
