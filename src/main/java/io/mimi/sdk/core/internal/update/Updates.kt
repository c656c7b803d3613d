package io.mimi.sdk.core.internal.update

import io.mimi.sdk.core.common.MimiObservable

internal suspend fun MimiObservable.applyTo(update: () -> AsyncUpdate) = update().applyTo(this)

/**
 * Failures still reach observers as a Failure loading state; only the rethrow is dropped.
 */
internal suspend fun MimiObservable.applyToAndIgnoreException(update: () -> AsyncUpdate) {
    try {
        update().applyTo(this)
    } catch (e: Exception) {
        // Failures are already reflected in the observable's loading state
    }
}

internal fun replace(): (oldValue: Any?, newValue: Any?) -> Any? = { _, newValue -> newValue }
