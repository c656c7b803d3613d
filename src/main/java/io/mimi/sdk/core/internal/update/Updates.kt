/*
 * Helpers that build an AsyncUpdate lazily and apply it to an observable, either returning its
 * result or discarding its exception, plus a merge function that keeps only the new value.
 */
package io.mimi.sdk.core.internal.update

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable

internal suspend fun <S, R> MimiObservable<AsyncState<S>>.applyTo(update: () -> AsyncUpdate<S, R>) = update().applyTo(this)

internal suspend fun <S, R> MimiObservable<AsyncState<S>>.applyToAndIgnoreException(update: () -> AsyncUpdate<S, R>) {
    try {
        update().applyTo(this)
    } catch (e: Exception) {
        // Failures are already reflected in the observable's loading state
    }
}

internal fun <T> replace(): (oldValue: T, newValue: T) -> T = { _, newValue -> newValue }
