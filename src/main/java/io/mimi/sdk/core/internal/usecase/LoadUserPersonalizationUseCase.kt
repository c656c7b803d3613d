package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.model.MimiPersonalizationRoute
import io.mimi.sdk.core.model.personalization.Personalization

/**
 * Per-user counterpart of the group load: same Fitting input, same Personalization output.
 */
interface LoadUserPersonalizationUseCase {
    /** The route selects where personalization comes from, applied to the given fitting. */
    suspend operator fun invoke(route: MimiPersonalizationRoute, fitting: Fitting): Personalization
}
