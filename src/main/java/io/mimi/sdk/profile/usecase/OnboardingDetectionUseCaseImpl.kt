/*
 * Combines the latest user and latest test results into an onboarding state, recomputed whenever
 * either flow emits, and drops repeated equal states so collectors see only changes. A user counts
 * as onboarded if not anonymous, if a year of birth is set, or if any mt or ptt result exists.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.tests.MimiTestResults
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal class OnboardingDetectionUseCaseImpl(
    private val getLatestTestResultsTypeFlowUseCase: GetLatestTestResultsFlowUseCase = GetLatestTestResultsFlowUseCaseImpl(
        MimiCore.testsController),
    private val getUserFlowUseCase: GetUserFlowUseCase = GetUserFlowUseCaseImpl(MimiCore.userController)
) : OnboardingDetectionUseCase {

    override fun invoke() =
        combine(getUserFlowUseCase(), getLatestTestResultsTypeFlowUseCase()) { user, results ->
            val onboardedViaSignUp = user.isOnboardedViaUserSignUp()
            val onboardedViaYoB = user.isOnboardedViaUserYoBSubmitted()
            val onboardedViaTests = results.isOnboardedViaTests()
            when {
                // A null user outranks every other signal and is reported as logged out.
                user == null -> OnboardedState.NotOnboarded(isLoggedOut = true)
                onboardedViaSignUp || onboardedViaYoB || onboardedViaTests == true -> OnboardedState.Onboarded
                // Reached only when no user signal applies and the results object itself is null.
                onboardedViaTests == null -> OnboardedState.Unknown
                else -> OnboardedState.NotOnboarded(isLoggedOut = false)
            }
        }.distinctUntilChanged()

    /**
     * Yields null rather than false when there is no results object, letting the when tell Unknown
     * apart from NotOnboarded.
     */
    private fun MimiTestResults?.isOnboardedViaTests() = this?.let { mt != null || ptt != null }

    private fun MimiUser?.isOnboardedViaUserSignUp() = this != null && !anonymous

    private fun MimiUser?.isOnboardedViaUserYoBSubmitted() = this?.yearOfBirth != null
}
