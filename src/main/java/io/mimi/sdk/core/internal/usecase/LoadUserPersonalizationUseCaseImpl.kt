/*
 * Loads a Personalization from the API for a given route and fitting. It turns the route's type
 * into the request mode and forwards the route's sex and age.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.personalization.PersonalizationApiClient
import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.model.MimiPersonalizationRoute
import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.model.personalization.Personalization.Mode

/** Internal implementation of the [LoadUserPersonalizationUseCase] interface. */
internal class LoadUserPersonalizationUseCaseImpl(
    private val personalizationApiClient: PersonalizationApiClient,
) : LoadUserPersonalizationUseCase {

    /**
     * Returns the client's result directly, with no caching or mapping in between.
     */
    override suspend operator fun invoke(route: MimiPersonalizationRoute, fitting: Fitting): Personalization =
        personalizationApiClient.load(
            mode = route.toPersonalizationMode(),
            fitting = fitting,
            sex = route.sex,
            age = route.age,
        )

    /**
     * The when has no else branch, so every route subtype needs a matching Mode here or this stops
     * compiling.
     */
    private fun MimiPersonalizationRoute.toPersonalizationMode(): Mode =
        when (this) {
            is MimiPersonalizationRoute.Profile -> Mode.PROFILE
            is MimiPersonalizationRoute.SocioDemographic -> Mode.SOCIO_DEMOGRAPHIC
            is MimiPersonalizationRoute.None -> Mode.NONE
        }
}
