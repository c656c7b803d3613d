package io.mimi.sdk.core.internal.update

import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.common.MimiObservable

internal class AsyncUpdate(
    private val dataSource: suspend () -> Any?,
    val update: (Any?, Any?) -> Any?,
    private val error: (Exception) -> Exception = { it },
    private val tag: String? = null,
) {
    @Suppress("SwallowedException")
    suspend fun applyTo(observable: MimiObservable): Any? {
        // Observers see InProgress while dataSource runs, then either Done with the merged value
        // or Failure.
        return observable.update(tag) {
            try {
                it { it.copy(loadingState = LoadingState.InProgress) }
                val result = dataSource()
                it {
                    it.copy(
                        value = update(it.value, result),
                        loadingState = LoadingState.Done,
                    )
                }
                // Returns the raw fetched result, not the merged value stored in the observable.
                result
            } catch (e: Exception) {
                // The mapped error is both stored in Failure and rethrown, so callers and
                // observers get the same exception.
                val err = error(e)
                it { it.copy(loadingState = LoadingState.Failure(err)) }
                throw err
            }
        }
    }
}
