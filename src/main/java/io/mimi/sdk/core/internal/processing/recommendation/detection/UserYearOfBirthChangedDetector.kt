/*
 * Turns a flow of user states into triggers emitted only when the user's year-of-birth situation
 * differs from the one seen last. detect() passes the flow through filterAtRest, maps each user to
 * one of three states and compares it with previousYearOfBirth. It records the new state and emits
 * a trigger carrying a status. previousYearOfBirth lives on the instance, so it carries over
 * between collections of the returned flow.
 */
package io.mimi.sdk.core.internal.processing.recommendation.detection

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.model.MimiUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Detects when a user's year of birth was changed.
 *
 * @param mimiUserFlow flow of the current [MimiUser].
 */
internal class UserYearOfBirthChangedDetector constructor(
    private val mimiUserFlow: Flow<AsyncState<MimiUser?>>,
) {
    /**
     * The three cases are no user, a user with a year and a user without one.
     */
    internal sealed class UserYearOfBirthState {
        object NoUser : UserYearOfBirthState()
        data class UserWithYoB(val year: Int) : UserYearOfBirthState()
        object UserWithoutYoB : UserYearOfBirthState()
    }

    /**
     * This stays null until the first state arrives, and every check treats null as a change, so
     * the first state always emits.
     */
    internal var previousYearOfBirth: UserYearOfBirthState? = null

    fun detect(): Flow<RecommendationTrigger.UserYearOfBirthChanged> {
        return mimiUserFlow
            .filterAtRest()
            .map { it.toUserYearOfBirthState() }
            .filter {
                // check detect condition
                val result = filterIsYearOfBirthChange(it)
                // update previous status
                previousYearOfBirth = it

                // The result was computed before previousYearOfBirth was overwritten, so the
                // comparison uses the preceding state and not this one.
                return@filter result
            }
            .map { RecommendationTrigger.UserYearOfBirthChanged(it.toStatus()) }
    }

    private fun filterIsYearOfBirthChange(state: UserYearOfBirthState) = when (state) {
        is UserYearOfBirthState.NoUser -> previousYearOfBirth !is UserYearOfBirthState.NoUser
        is UserYearOfBirthState.UserWithoutYoB -> isYearOfBirthChange(previousYearOfBirth, state)
        is UserYearOfBirthState.UserWithYoB -> isYearOfBirthChange(previousYearOfBirth, state)
    }

    private fun isYearOfBirthChange(state: UserYearOfBirthState?, b: UserYearOfBirthState.UserWithoutYoB) = when (state) {
        is UserYearOfBirthState.NoUser -> true
        is UserYearOfBirthState.UserWithYoB -> true
        is UserYearOfBirthState.UserWithoutYoB -> false
        null -> true
    }

    private fun isYearOfBirthChange(state: UserYearOfBirthState?, b: UserYearOfBirthState.UserWithYoB) = when (state) {
        is UserYearOfBirthState.NoUser -> true
        is UserYearOfBirthState.UserWithoutYoB -> true
        is UserYearOfBirthState.UserWithYoB -> state.year != b.year
        null -> true
    }

    private fun MimiUser?.toUserYearOfBirthState() = when (this) {
        null -> UserYearOfBirthState.NoUser
        else -> {
            when (val yob = this.yearOfBirth) {
                null -> UserYearOfBirthState.UserWithoutYoB
                else -> UserYearOfBirthState.UserWithYoB(yob)
            }
        }
    }

    /**
     * The status drops the year, so consumers learn which case applies but not the value.
     */
    private fun UserYearOfBirthState.toStatus() = when (this) {
        is UserYearOfBirthState.NoUser -> UserYearOfBirthStatus.NoUser
        is UserYearOfBirthState.UserWithoutYoB -> UserYearOfBirthStatus.UserWithoutYoB
        is UserYearOfBirthState.UserWithYoB -> UserYearOfBirthStatus.UserWithYoB
    }
}
