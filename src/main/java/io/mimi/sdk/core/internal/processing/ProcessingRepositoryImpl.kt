/*
 * Keeps at most one ProcessingSession in an observable and replaces it on request. Each public
 * call runs inside one update on that observable. The update block receives a setter that takes a
 * transform from the current session to the next. Activation clears the current session and then
 * installs a newly built one, while deactivation only clears it.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSource
import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationEngineFactory
import io.mimi.sdk.core.util.Log

internal class ProcessingRepositoryImpl(
    private val paramCache: ParamCache,
    private val recommendationEngineFactory: RecommendationEngineFactory,
    private val dispatcherProvider: DispatcherProvider,
) : ProcessingRepository {

    private val log by Log

    /**
     * Starts as null, so no session is active until activateSession runs.
     */
    override val activeSession = MimiObservable<ProcessingSession?>(
        state = null,
        tag = "activeProcessingSession"
    )

    /**
     * Clearing before building means a second activation replaces the earlier session rather than
     * keeping it, and the result is the new session.
     */
    override suspend fun activateSession(presetParameterDataSource: MimiPresetParameterDataSource) =
        activeSession.update("activatingProcessingSession") { observable ->
            performDeactivateSession(observable)
            performActivateSession(presetParameterDataSource, observable)
        }

    override suspend fun deactivateSession() =
        activeSession.update("deactivatingProcessingSession") { observable ->
            performDeactivateSession(observable)
        }

    private fun performActivateSession(
        presetParameterDataSource: MimiPresetParameterDataSource,
        observable: ((ProcessingSession?) -> ProcessingSession?) -> Unit
    ): ProcessingSession {
        log.i(
            "Activating ProcessingSession with presetParameterDataSource: " +
                presetParameterDataSource::class.java.simpleName +
                " "
        )
        val session = ProcessingSession(
            presetDataSourceInstance = presetParameterDataSource,
            paramCache = paramCache,
            recommendationEngine = recommendationEngineFactory.create(),
            dispatcherProvider = dispatcherProvider,
        )
        observable { session }
        return session
    }

    private fun performDeactivateSession(
        observable: ((ProcessingSession?) -> ProcessingSession?) -> Unit
    ) {
        observable { null }
    }
}
