package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.personalization.Personalization

/**
 * Returns one Personalization for the group and the fitting taken together.
 */
interface LoadGroupPersonalizationUseCase {
    /** Needs both the group and the fitting to load. */
    suspend operator fun invoke(group: MimiGroup, fitting: Fitting): Personalization
}
