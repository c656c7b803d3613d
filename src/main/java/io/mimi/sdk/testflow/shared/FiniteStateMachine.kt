/*
 * Tracks the current state of a state machine whose allowed moves must be registered explicitly.
 * transitionToState accepts a move only if that exact from and to pair was registered, then
 * updates the state and notifies the listener. Any enum can serve as a state, so values from
 * different enum types can be mixed. reset returns to the initial state and also clears every
 * registered transition, so the transitions must be registered again before any move succeeds.
 */
package io.mimi.sdk.testflow.shared

import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.util.assertMainThread

/**
 * Simple implementation of finite state machine (FSM) which tracks transitions from one state to another.
 * This class is not thread-safe!
 */
internal class FiniteStateMachine(private val initialState: Enum<*>) {

    private val log by Log

    /**
     * This is a set of data-class values, so registering the same pair twice keeps only one entry.
     */
    private val transitions = mutableSetOf<Transition>()

    private var currentState: Enum<*> = initialState

    private var listener: ((Transition) -> Unit)? = null

    fun registerTransition(spec: Transition.Spec) {
        val transition = Transition(spec.from, spec.to)
        transitions.add(transition)
        if (spec.bidirectional) {
            // For example, Spec(A, B, bidirectional = true) allows both A to B and B to A.
            transitions.add(Transition(transition.to, transition.from))
        }
    }

    fun transitionToState(toState: Enum<*>) {
        assertMainThread("Transition to $toState")
        // A request for the current state returns before validation and does not notify the
        // listener, so self-transitions never need registering.
        if (toState == currentState) {
            log.d("Skipping $toState while the same as current state")
            return
        }
        val transition = Transition(currentState, toState)
        log.d("Request transition from $currentState to $toState")
        // A rejected move leaves the state unchanged and only logs a warning, with no exception.
        if (validateTransition(transition)) {
            currentState = toState
            log.d("Changed to state: $currentState")
            // The listener runs after the state is updated, so currentState() called inside it
            // returns the new state.
            listener?.invoke(transition)
        }
    }

    fun reset() {
        currentState = initialState
        transitions.clear()
    }

    private fun validateTransition(transition: Transition): Boolean {
        val valid = transitions.contains(transition)
        if (!valid) {
            log.w("Can't perform $transition, available: $transitions.")
        }
        return valid
    }

    fun currentState(): Enum<*> = currentState

    fun setListener(listener: ((Transition) -> Unit)?) {
        this.listener = listener
    }

    data class Transition(val from: Enum<*>, val to: Enum<*>) {
        data class Spec(val from: Enum<*>, val to: Enum<*>, val bidirectional: Boolean = false)
    }
}
