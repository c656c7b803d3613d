/*
 * Returns the personalization repository's visualization observable, an AsyncState over a nullable
 * visualization, by reading the property on each call; nothing is computed or requested here.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.internal.personalization.PersonalizationRepository

internal class GetPersonalizationVisualizationUseCaseImpl(
    private val personalizationRepository: PersonalizationRepository
) : GetPersonalizationVisualizationUseCase {

    override fun invoke(): MimiObservable<AsyncState<PersonalizationVisualization?>> {
        return personalizationRepository.visualization
    }
}
