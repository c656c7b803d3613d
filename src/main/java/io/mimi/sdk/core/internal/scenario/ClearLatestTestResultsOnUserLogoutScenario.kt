/*
 * Clears the latest test results after logout: apply observes the current user and, once it is
 * null with loading done, resets the stored results.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.util.getTAG

internal class ClearLatestTestResultsOnUserLogoutScenario(
    private val userRepository: UserRepository,
    private val testsRepository: TestsRepository,
) {
    private val tag = getTAG()

    suspend fun apply() {
        userRepository.mimiUser.observe(tag) {
            if (value == null && loadingState == LoadingState.Done) {
                testsRepository.latestTestResults.update(tag) {
                    // The results become a null value marked Done, a finished empty state rather
                    // than a loading one.
                    it { AsyncState(value = null, loadingState = LoadingState.Done) }
                }
            }
        }
    }
}
