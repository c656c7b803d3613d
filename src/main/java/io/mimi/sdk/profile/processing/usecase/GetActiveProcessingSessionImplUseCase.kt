/*
 * Turns the processing controller's active-session observable into a flow of data events. Each
 * observed session value is pushed into a channel, then mapped to SessionActivated for a session
 * or SessionDeactivated for null.
 */
package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.core.common.MimiObserver
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.profile.processing.DataEvent
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map

internal class GetActiveProcessingSessionImplUseCase constructor(
    private val processingController: ProcessingController
) : GetActiveProcessingSessionEventFlowUseCase {

    override operator fun invoke(): Flow<DataEvent> = channelFlow {
        // Forward every active session change into the channel
        processingController.activeSession.observe(object : MimiObserver<ProcessingSession?> {
            override suspend fun emit(value: ProcessingSession?) {
                // Null is sent as a value too, so a cleared session still reaches the map.
                // trySendBlocking blocks this thread while the channel buffer is full rather than
                // dropping the value.
                trySendBlocking(value)
            }
        })
    }
        .map { session ->
            if (session == null) DataEvent.SessionDeactivated
            else DataEvent.SessionActivated(session)
        }
}
