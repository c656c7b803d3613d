/*
 * Adapts the callback-based observe API of processing parameters into cold ParameterState flows.
 * Each callback is sent into a channelFlow with trySendBlocking: updates become Applying,
 * completion becomes Ready, and results become Failed unless the cause is a superseded exception.
 * The file-level JvmName fixes the Java facade class as ParameterStateKt.
 */
@file:JvmName("ParameterStateKt")

package io.mimi.sdk.profile.processing

import io.mimi.sdk.core.controller.processing.MimiFetchedProcessingParameter
import io.mimi.sdk.core.controller.processing.MimiProcessingParameter
import io.mimi.sdk.core.controller.processing.ProcessingParameterSupersededException
import io.mimi.sdk.core.controller.processing.ProcessingRecommendationSupersededException
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.channelFlow

/**
 * Turn a parameter into a flow
 */
fun MimiProcessingParameter.asParameterFlow() = channelFlow<ParameterState> {
    observe(
        onUpdate = { current, applying -> trySendBlocking(ParameterState.Applying(current, applying)) },
        onResult = { current, failedToApply, cause ->
            if (!(cause as Exception).isIgnorableExceptionUpdate())
                trySendBlocking(ParameterState.Failed(current, failedToApply, cause as Exception))
        },
        onFinish = { current -> trySendBlocking(ParameterState.Ready(current)) },
    )
}

/**
 * Same mapping as above, with onFetch also emitting Fetching.
 */
fun MimiFetchedProcessingParameter.asParameterFlow() = channelFlow<ParameterState> {
    observe(
        onFetch = { value -> trySendBlocking(ParameterState.Fetching(value)) },
        onUpdate = { current, applying -> trySendBlocking( ParameterState.Applying(current, applying)) },
        onResult = { current, failedToApply, cause ->
            if (!(cause as Exception).isIgnorableExceptionUpdate())
                trySendBlocking(ParameterState.Failed(current, failedToApply, cause as Exception))
        },
        onFinish = { current -> trySendBlocking(ParameterState.Ready(current)) },
    )
}

/**
 * Ignorable if the exception or its direct cause is superseded; deeper causes are not checked. For
 * example, a wrapper around ProcessingParameterSupersededException is dropped, so no Failed state
 * is emitted.
 */
private fun Exception.isIgnorableExceptionUpdate(): Boolean =
    this.isIgnorable() || this.cause?.isIgnorable() == true

private fun Throwable.isIgnorable() =
    this is ProcessingRecommendationSupersededException || this is ProcessingParameterSupersededException
