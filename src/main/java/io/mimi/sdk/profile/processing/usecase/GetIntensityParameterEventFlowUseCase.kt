/*
 * Each call returns a Flow of DataEvent for the intensity parameter.
 */
package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.profile.processing.DataEvent
import kotlinx.coroutines.flow.Flow

internal interface GetIntensityParameterEventFlowUseCase {
    operator fun invoke(): Flow<DataEvent>
}
