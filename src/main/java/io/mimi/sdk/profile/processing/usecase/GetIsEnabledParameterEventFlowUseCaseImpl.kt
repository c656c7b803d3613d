/*
 * Turns the isEnabled parameter of the given processing session into a flow of
 * IsEnabledParameterChanged events, dropping any Applying states, and yields an empty flow that
 * completes at once when no session is given.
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

internal class GetIsEnabledParameterEventFlowUseCaseImpl(
    private val activeSession: ProcessingSession?,
) : GetIsEnabledParameterEventFlowUseCase {

    override fun invoke(): Flow<DataEvent> {
        // The null-safe chain falls through to emptyFlow() when activeSession is null, so callers
        // still receive a Flow they can collect.
        return activeSession?.let {
            DataEvent.SessionActivated(
                session = it
            ).let(DataEvent.SessionActivated::session)
        }?.let(ProcessingSession::isEnabled)
            ?.asParameterFlow()
            // States that are still being applied are not reported
            ?.filterNot { it is ParameterState.Applying }
            ?.map { DataEvent.IsEnabledParameterChanged(it) }
            ?: emptyFlow()
    }
}
