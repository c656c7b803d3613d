/*
 * Holds one transition for each pair of state class and trigger class, which the state machine
 * looks up by its current state and incoming trigger.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.internal.processing.recommendation.transition.Transition

internal class TransitionRegistry {

    private data class TransitionKey(val stateClass: Class<*>, val triggerClass: Class<*>)

    private val transitions = mutableMapOf<TransitionKey, Transition<ProcessingRecommendationState, RecommendationTrigger>>()

    fun matchTransition(stateClass: Class<*>, triggerClass: Class<*>) =
        transitions[TransitionKey(stateClass, triggerClass)]

    fun addTransition(fromClass: Class<*>, triggerClass: Class<*>, transition: Transition<*, *>): TransitionRegistry {
        // A second add for the same pair replaces the first. The cast lets transitions with any
        // type arguments share one map.
        transitions[TransitionKey(fromClass, triggerClass)] = transition as Transition<ProcessingRecommendationState, RecommendationTrigger>
        // Returning the registry lets calls to addTransition be chained.
        return this
    }
}
