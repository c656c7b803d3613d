/*
 * Turns a flow of async test-result states into UserTestResultsChanged triggers that fire only
 * when the user's test-result situation changes. Elements pass through filterAtRest and are mapped
 * to a three-way UserTestResultsState. Each state is compared with the last one remembered, and
 * only changes become triggers carrying a status. The last state lives in one mutable field, so
 * every collection of detect() on an instance shares it.
 */
package io.mimi.sdk.core.internal.processing.recommendation.detection

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.model.tests.MimiTestResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal class UserTestResultsChangedDetector(
    private val testResultsFlow: Flow<AsyncState<MimiTestResults?>>,
) {
    /**
     * Stays null until the first element arrives. So a first Undefined is not reported, but a
     * first state with or without results is.
     */
    private var previousTestResults: UserTestResultsState? = null

    fun detect(): Flow<RecommendationTrigger.UserTestResultsChanged> =
        testResultsFlow
            .filterAtRest()
            .map(::toUserTestResultsState)
            .filter { state ->
                // Every state is remembered, whether or not it counts as a change
                filterIsTestResultsChange(state).also {
                    previousTestResults = state
                }
            }
            .map {
                RecommendationTrigger.UserTestResultsChanged(it.asStatus())
            }

    private fun filterIsTestResultsChange(state: UserTestResultsState): Boolean = when (state) {
        // Any earlier state counts, even another Undefined. For example, the sequence Undefined,
        // Undefined emits on the second element.
        UserTestResultsState.Undefined -> previousTestResults != null
        is UserTestResultsState.HasNoTestResults -> {
            isTestResultsChange(previousTestResults, state)
        }

        is UserTestResultsState.HasTestResults -> {
            isTestResultsChange(previousTestResults, state)
        }
    }

    private fun isTestResultsChange(
        state: UserTestResultsState?,
        results: UserTestResultsState.HasNoTestResults,
    ): Boolean =
        when (state) {
            null, UserTestResultsState.Undefined -> true
            // A repeated no-results state is suppressed.
            UserTestResultsState.HasNoTestResults -> false
            is UserTestResultsState.HasTestResults -> true
        }

    private fun isTestResultsChange(
        state: UserTestResultsState?,
        results: UserTestResultsState.HasTestResults,
    ): Boolean =
        when (state) {
            null, UserTestResultsState.Undefined, UserTestResultsState.HasNoTestResults -> {
                true
            }

            is UserTestResultsState.HasTestResults -> state.idKey != results.idKey
        }

    @Suppress("SpellCheckingInspection")
    private fun testResultsIdKey(results: MimiTestResults): String =
        "${results.mt?.id}|${results.ptt?.id}"

    internal sealed class UserTestResultsState {
        object Undefined : UserTestResultsState()

        object HasNoTestResults : UserTestResultsState()

        data class HasTestResults(val idKey: String) : UserTestResultsState()
    }

    private fun toUserTestResultsState(results: MimiTestResults?): UserTestResultsState =
        when {
            results == null -> UserTestResultsState.Undefined
            results.hasTestResults() -> UserTestResultsState.HasTestResults(testResultsIdKey(results))
            else -> UserTestResultsState.HasNoTestResults
        }

    /**
     * The idKey is dropped here, so triggers carry only the category and not which results
     * changed.
     */
    private fun UserTestResultsState.asStatus(): UserTestResultsStatus =
        when (this) {
            UserTestResultsState.Undefined -> UserTestResultsStatus.Undefined
            UserTestResultsState.HasNoTestResults -> UserTestResultsStatus.HasNoTestResults

            is UserTestResultsState.HasTestResults -> UserTestResultsStatus.HasTestResults
        }
}
