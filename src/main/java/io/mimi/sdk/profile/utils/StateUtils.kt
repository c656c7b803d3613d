/*
 * Bridges the SDK's observer callbacks into coroutine flows and decides when a loading state has
 * finished.
 */
package io.mimi.sdk.profile.utils

import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.common.MimiObserver
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

// Forwards every emitted state of this observable into a channel-backed flow
fun <T> MimiObservable<T>.asFlowV2(): Flow<T> = channelFlow {
    val observable = this@asFlowV2
    observable.observe(object : MimiObserver<T> {
        private val tag: String? = null

        override suspend fun emit(stateRepresentation: T) {
            // trySendBlocking blocks the emitting caller until the channel takes the value, so
            // slow collectors do not lose states.
            trySendBlocking(stateRepresentation)
        }

        override fun toString(): String = tag ?: super.toString()
    })
}

/**
 * Only Done and Failure count as at rest; any other state is treated as still in progress.
 */
fun LoadingState.isAtRest(): Boolean = this is LoadingState.Done || this is LoadingState.Failure
