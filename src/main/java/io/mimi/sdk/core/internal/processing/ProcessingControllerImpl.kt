/*
 * Exposes processing sessions by forwarding each controller call to ProcessingRepository and holds
 * no state of its own; activeSession is the repository's observable, read once at construction.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSource

internal class ProcessingControllerImpl(
    private val processingRepository: ProcessingRepository,
) : ProcessingController {
    override val activeSession: MimiObservable<ProcessingSession?> = processingRepository.activeSession

    override suspend fun activateSession(source: MimiPresetParameterDataSource) =
        processingRepository.activateSession(source)

    override suspend fun deactivateSession() {
        processingRepository.deactivateSession()
    }
}
