/*
 * Runs recommendation triggers one at a time under a mutex. Each trigger looks up a transition in
 * the registry by the classes of the current state and the trigger, and the result becomes the new
 * state. If no transition matches, or the transition returns null, the state stays as it is.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.internal.processing.recommendation.transition.Transition
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class RecommendationStateMachineImpl(
    initialState: ProcessingRecommendationState,
    private val transitionRegistry: TransitionRegistry,
) : RecommendationStateMachine {

    private val log: Log by Log.Companion

    private val stateMutex = Mutex()

    /**
     * Read and replaced only inside stateMutex, in the public processTrigger.
     */
    private var state = initialState

    override suspend fun processTrigger(trigger: RecommendationTrigger) {
        // Restrict concurrent access to the state.
        stateMutex.withLock {
            log.d("-----> Handling trigger: $trigger when in $state")
            state = processTrigger(state, trigger)
            log.d("<----- Handled trigger: $trigger next state: $state")
        }
    }

    private suspend fun processTrigger(
        state: ProcessingRecommendationState,
        trigger: RecommendationTrigger,
    ): ProcessingRecommendationState {

        // The lookup matches exact runtime classes, so a subclass of a registered state or trigger
        // class finds no transition.
        val transition = transitionRegistry.matchTransition(state::class.java, trigger::class.java)
        log.d("------ " + (if (transition == null) "No matching Transition" else "Will run transition: ${transition::class.java.simpleName}"))

        if (null == transition) {
            return state
        }

        // A null result from the transition keeps the current state.
        return transition.run(state, trigger) ?: state
    }
}
