/*
 * Resolves the personalization preset for a fitting. invoke requires a current user, then checks
 * for an active group. With an active group, the group's personalization is loaded. Without one,
 * the user's personalization is loaded through a profile route built from sex and an age computed
 * from year of birth. Both paths return only the preset part of the loaded personalization.
 */
package io.mimi.sdk.core.internal.processing.usecase

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.internal.usecase.GetActiveGroupValueUseCase
import io.mimi.sdk.core.internal.usecase.GetCurrentUserValueUseCase
import io.mimi.sdk.core.internal.usecase.LoadGroupPersonalizationUseCase
import io.mimi.sdk.core.internal.usecase.LoadUserPersonalizationUseCase
import io.mimi.sdk.core.model.MimiPersonalizationRoute
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.personalization.Personalization

internal class DefaultFetchPresetParameterUseCaseImpl(
    private val getCurrentUserValueUseCase: GetCurrentUserValueUseCase,
    private val getActiveGroupValueUseCase: GetActiveGroupValueUseCase,
    private val loadGroupPersonalizationUseCase: LoadGroupPersonalizationUseCase,
    private val loadUserPersonalizationUseCase: LoadUserPersonalizationUseCase,
    private val calendarProvider: CalendarProvider,
) : FetchPresetParameterUseCase {

    override suspend operator fun invoke(fitting: Fitting): Personalization.PersonalizationPreset {
        val user = getCurrentUserValueUseCase()
        // Fails with IllegalStateException when there is no user, even if a group is active, so
        // the group path also needs a current user.
        checkNotNull(user) { "A valid user is required to update the Preset" }
        val activeGroup = getActiveGroupValueUseCase()
        // An active group takes precedence, so the user's sex and birth year are not used in that
        // case.
        return if (activeGroup != null) {
            performFetchGroupPreset(group = activeGroup, fitting = fitting)
        } else {
            performFetchUserPreset(user = user, fitting = fitting)
        }
    }

    private suspend fun performFetchGroupPreset(
        group: MimiGroup,
        fitting: Fitting,
    ): Personalization.PersonalizationPreset = loadGroupPersonalizationUseCase(
        group = group,
        fitting = fitting,
    ).preset

    private suspend fun performFetchUserPreset(
        user: MimiUser,
        fitting: Fitting,
    ): Personalization.PersonalizationPreset = loadUserPersonalizationUseCase(
        route = MimiPersonalizationRoute.Profile(
            sex = user.sex,
            age = user.yearOfBirth?.toInt()?.let {
                // Age is plain year subtraction, so before this year's birthday it is one higher
                // than the exact age; a null year of birth leaves age null.
                calendarProvider.currentYear - it
            },
        ),
        fitting = fitting,
    ).preset
}
