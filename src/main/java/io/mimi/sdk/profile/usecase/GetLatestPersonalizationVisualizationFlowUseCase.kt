/*
 * Each call gives a Flow of PersonalizationVisualization values, which may be null.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import kotlinx.coroutines.flow.Flow

interface GetLatestPersonalizationVisualizationFlowUseCase {
    operator fun invoke(): Flow<PersonalizationVisualization?>
}
