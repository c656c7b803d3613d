/*
 * Keeps the three processing parameters of a session (enabled flag, intensity and preset), each
 * reading and writing its value through ParamCache and running on the dispatchers it is given. The
 * enabled flag is an interruptible parameter, so interrupt and resolve requests from callers are
 * passed to it. Building the session launches the recommendation engine on the default dispatcher
 * and hands it this session. That job runs until dispose cancels it.
 */
package io.mimi.sdk.core.controller.processing

import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.internal.processing.FetchedProcessingParameter
import io.mimi.sdk.core.internal.processing.ParamCache
import io.mimi.sdk.core.internal.processing.SimpleProcessingParameter
import io.mimi.sdk.core.internal.processing.getIntensity
import io.mimi.sdk.core.internal.processing.getPreset
import io.mimi.sdk.core.internal.processing.isEnabled
import io.mimi.sdk.core.internal.processing.setEnabled
import io.mimi.sdk.core.internal.processing.setIntensity
import io.mimi.sdk.core.internal.processing.setPreset
import io.mimi.sdk.core.internal.processing.interruption.InterruptibleIsEnabledProcessingParameter
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationEngine
import io.mimi.sdk.core.model.processing.ProcessingParameterV1
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

public class ProcessingSession internal constructor(
    presetDataSourceInstance: MimiPresetParameterDataSource,
    private val paramCache: ParamCache,
    private val recommendationEngine: RecommendationEngine,
    dispatcherProvider: DispatcherProvider
) {
    private val log: Log by Log

    /**
     * The concrete interruptible type is kept private so interrupt and resolve can reach it, while
     * isEnabled exposes the same object only as a MimiProcessingParameter; it starts at false.
     */
    private val interruptibleIsEnabled = InterruptibleIsEnabledProcessingParameter(
        false,
        dispatcherProvider,
        { paramCache.isEnabled() },
        { paramCache.setEnabled(it) },
        "isEnabledProcessingParameter"
    )

    public val isEnabled: MimiProcessingParameter = interruptibleIsEnabled

    /**
     * Starts at the Intensity DEFAULT value; the setter casts to Double?, so a value of any other
     * type throws ClassCastException at that cast.
     */
    public val intensity: MimiProcessingParameter = SimpleProcessingParameter(
        ProcessingParameterV1.Intensity.DEFAULT.value,
        dispatcherProvider,
        { paramCache.getIntensity() },
        { paramCache.setIntensity(it as Double?) },
        "intensityProcessingParameter"
    )

    /**
     * Starts with no preset and uses the given data source for fetching; its setter casts to
     * PersonalizationPreset? in the same way as intensity.
     */
    public val preset: MimiFetchedProcessingParameter = FetchedProcessingParameter(
        null,
        dispatcherProvider,
        presetDataSourceInstance,
        { paramCache.getPreset() },
        { paramCache.setPreset(it as Personalization.PersonalizationPreset?) },
        "presetProcessingParameter"
    )

    /**
     * Only the runtime class of the data source is exposed, not the instance itself.
     */
    public val presetDataSource: Class<out MimiPresetParameterDataSource> = presetDataSourceInstance.javaClass

    private var recommendationsJob: Job

    init {
        // The scope is not stored, so recommendationsJob is the only handle for stopping the
        // engine.
        val coroutineScope = CoroutineScope(dispatcherProvider.default)
        // The engine receives the session itself, not the coroutine scope, because of the labelled
        // this.
        recommendationsJob = coroutineScope.launch { recommendationEngine.start(this@ProcessingSession) }
    }

    /**
     * Delegates to the interruptible enabled parameter and logs the reason id together with the
     * result it returned.
     */
    public suspend fun interrupt(interruption: ProcessingSessionInterruption): InterruptionRequestResult {
        val result = interruptibleIsEnabled.interrupt(interruption)
        log.d("Interrupt: ${interruption.reasonId}, result: $result")
        return result
    }

    /**
     * Mirrors interrupt: the enabled parameter decides the result, and this method only logs it.
     */
    public suspend fun resolve(interruption: ProcessingSessionInterruption): InterruptionRequestResult {
        val result = interruptibleIsEnabled.resolve(interruption)
        log.d("Resolve interruption: ${interruption.reasonId}, result: $result")
        return result
    }

    /**
     * Only cancels the recommendation job; the parameters and their cached values are left
     * untouched.
     */
    internal fun dispose() {
        recommendationsJob.cancel()
    }
}
