/*
 * Sealed set of action outcomes: done, in progress, or failed with an exception.
 */
package io.mimi.sdk.core.common

sealed class LoadingState {

    object Done : LoadingState()

    data class Failure(val cause: Exception) : LoadingState()

    object InProgress : LoadingState()

}
