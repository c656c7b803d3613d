@file:JvmName("AsyncStateKt")

package io.mimi.sdk.core.common

/**
 * Returns true if this [AsyncState]'s [AsyncState.loadingState] is [LoadingState.Done] or
 * [LoadingState.Failure].
 */
fun AsyncState<*>.isAtRest(): Boolean =
    loadingState is LoadingState.Done || loadingState is LoadingState.Failure
