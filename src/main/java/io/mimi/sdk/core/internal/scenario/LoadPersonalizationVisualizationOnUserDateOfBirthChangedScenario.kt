package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.usecase.LoadPersonalizationVisualizationUseCase
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.getTAG

/**
 * Required scenario for observing user's date of birth update
 * @param userRepository required to be able to access MimiUser data and observe the data changes
 * @param loadPersonalizationVisualizationUseCase required to invoke a Load Content flow in case of user's yearOfBirth change
 */
internal class LoadPersonalizationVisualizationOnUserDateOfBirthChangedScenario(
    private val userRepository: UserRepository,
    private val loadPersonalizationVisualizationUseCase: LoadPersonalizationVisualizationUseCase,
) {
    /**
     * Last user value seen by the observer, null until the first emission.
     */
    private var previousUser: MimiUser? = null

    private val tag = this.getTAG()

    suspend fun apply() {
        userRepository.mimiUser.observe(tag) {
            if (isYearOfBirthChange(it)) {
                loadPersonalizationVisualizationUseCase.invoke(tag)
            }
            // Stored after the check so the next emission compares against this one. Every
            // emission overwrites it, so an emission with a null value resets the baseline and the
            // next change is not reported.
            previousUser = it.value
        }
    }

    /**
     * A check that verifies if the update of the user data reflects birth year changes and not some minor field update
     * @param state current state of user entity
     * @return true if the update is related to birth year change, false otherwise
     */
    private fun isYearOfBirthChange(state: AsyncState<MimiUser?>): Boolean {
        // False for the first emission (no baseline), for unfinished loads and for a null current
        // value. A change from one known year to another, or from null to a year, returns true.
        return previousUser != null &&
                state.value != null &&
                state.loadingState == LoadingState.Done &&
                previousUser?.yearOfBirth != state.value?.yearOfBirth
    }
}
