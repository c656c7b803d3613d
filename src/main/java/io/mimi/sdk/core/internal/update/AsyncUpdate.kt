/*
 * Runs a suspend data source against an observable AsyncState: it marks the state InProgress, then
 * merges the result into the value and marks it Done, or marks it Failure. Inside the block given
 * to observable.update, `it` is a function that applies each state transform, and applyTo returns
 * the raw fetched result.
 */
package io.mimi.sdk.core.internal.update

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.common.MimiObservable

internal class AsyncUpdate<S, R>(
    private val dataSource: suspend () -> R,
    val update: (S, R) -> S,
    private val error: (Exception) -> Exception = { it },
    private val tag: String? = null,
) {
    @Suppress("SwallowedException")
    suspend fun applyTo(observable: MimiObservable<AsyncState<S>>): R {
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
                result
            } catch (e: Exception) {
                // The mapped error, not the original exception, is both stored in Failure and
                // rethrown, so callers see the same exception that the state holds.
                val err = error(e)
                it { it.copy(loadingState = LoadingState.Failure(err)) }
                throw err
            }
        }
    }
}
