/*
 * Turns the controller's visualization state into a stream of values, passing only states that are
 * at rest and hold a non-empty levels list.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import io.mimi.sdk.profile.utils.asFlowV2
import io.mimi.sdk.profile.utils.isAtRest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal class GetLatestPersonalizationVisualizationFlowUseCaseImpl(
    private val personalizationController: PersonalizationController
) : GetLatestPersonalizationVisualizationFlowUseCase {
    override fun invoke(): Flow<PersonalizationVisualization?> =
        personalizationController
            .visualization
            .asFlowV2()
            .filter { it.loadingState.isAtRest() }
            .filter { it.value?.levels?.isNotEmpty() == true }
            .map { it.value }
}
