/*
 * Turns the preset of an optional processing session into a flow of PresetParameterChanged events.
 * It drops every Applying state, so only the other preset states reach collectors.
 */
package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.profile.processing.DataEvent
import io.mimi.sdk.profile.processing.ParameterState
import io.mimi.sdk.profile.processing.asParameterFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map

internal class GetPresetParameterEventFlowUseCaseImpl(
    private val activeSession: ProcessingSession?,
) : GetPresetParameterEventFlowUseCase {
    override fun invoke(): Flow<DataEvent> {
        // A null session yields an empty flow that completes without emitting, so collectors
        // receive no events.
        val session = activeSession ?: return emptyFlow()
        // The session is wrapped in SessionActivated only to read it back. The filter runs before
        // the map, so Applying states never become events.
        return DataEvent.SessionActivated(session).session.preset.asParameterFlow()
            .filterNot { state -> state is ParameterState.Applying }.map {
                DataEvent.PresetParameterChanged(it)
            }
    }
}
