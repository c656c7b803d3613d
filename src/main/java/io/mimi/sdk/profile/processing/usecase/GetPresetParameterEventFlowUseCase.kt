/*
 * Each call returns a Flow of DataEvent for the preset parameter.
 */
package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.profile.processing.DataEvent
import kotlinx.coroutines.flow.Flow

internal interface GetPresetParameterEventFlowUseCase {
    operator fun invoke(): Flow<DataEvent>
}
