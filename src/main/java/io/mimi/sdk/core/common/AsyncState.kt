package io.mimi.sdk.core.common

/**
 * The state of the action that can be [LoadingState.InProgress], has [LoadingState.Done] or has
 * [LoadingState.Failure]. The value is the inner state payload.
 */
data class AsyncState<T>(
    val value: T,
    val loadingState: LoadingState = LoadingState.Done,
)
