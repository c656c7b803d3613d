/*
 * Resolves the personalization preset for a fitting, preferring the active group and otherwise
 * building a profile from the current user's sex and age. invoke first requires a user, then picks
 * the group path or the user path. Each path loads a personalization through its own use case and
 * returns only its preset.
 */
package io.mimi.sdk.core.internal.processing.usecase

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.internal.usecase.GetActiveGroupValueUseCase
import io.mimi.sdk.core.internal.usecase.GetCurrentUserValueUseCase
import io.mimi.sdk.core.internal.usecase.LoadGroupPersonalizationUseCase
import io.mimi.sdk.core.internal.usecase.LoadUserPersonalizationUseCase
import io.mimi.sdk.core.model.MimiPersonalizationRoute.Profile
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.personalization.Personalization.PersonalizationPreset

internal class FetchPresetParameterUseCaseImpl(
    private val getCurrentUserValueUseCase: GetCurrentUserValueUseCase,
    private val getActiveGroupValueUseCase: GetActiveGroupValueUseCase,
    private val loadGroupPersonalizationUseCase: LoadGroupPersonalizationUseCase,
    private val loadUserPersonalizationUseCase: LoadUserPersonalizationUseCase,
    private val calendarProvider: CalendarProvider
) : FetchPresetParameterUseCase {

    override suspend fun invoke(fitting: Fitting): PersonalizationPreset {
        // Checked before the group lookup, so a missing user throws IllegalStateException even
        // when a group is active.
        val currentUser = getCurrentUserValueUseCase()
            ?: error("A valid user is required to update the Preset")
        val activeGroup = getActiveGroupValueUseCase()
        return if (activeGroup != null) {
            performFetchGroupPreset(activeGroup, fitting)
        } else {
            performFetchUserPreset(currentUser, fitting)
        }
    }

    private suspend fun performFetchGroupPreset(activeGroup: MimiGroup, fitting: Fitting): PersonalizationPreset {
        val personalization = loadGroupPersonalizationUseCase(activeGroup, fitting)
        return personalization.preset
    }

    private suspend fun performFetchUserPreset(mimiUser: MimiUser, fitting: Fitting): PersonalizationPreset {
        // Age is currentYear minus yearOfBirth; for example, a birth year 30 below currentYear
        // gives 30. A null yearOfBirth leaves age null.
        val age = mimiUser.yearOfBirth?.let { it -> calendarProvider.currentYear - it }
        // The profile route carries sex and age into the user personalization load.
        val profile = Profile(mimiUser.sex, age)
        val personalization = loadUserPersonalizationUseCase(profile, fitting)
        return personalization.preset
    }
}
