/*
 * Converts a visualization response into PersonalizationVisualization by copying each level's
 * non-personalized, personalized and optimal values one to one, keeping the order and count of
 * levels.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.api.personalization.PersonalizationVisualizationDto
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization

internal class PersonalizationVisualizationMapper {

    operator fun invoke(input: PersonalizationVisualizationDto): PersonalizationVisualization =
        PersonalizationVisualization(
            levels = input.levels.map {
                // An empty levels list yields an empty visualization.
                PersonalizationLevelsItem(
                    nonPersonalized = it.nonPersonalized,
                    personalized = it.personalized,
                    optimal = it.optimal,
                )
            },
        )
}
