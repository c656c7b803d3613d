/*
 * Internal building blocks of processing: a class-keyed cache of processing values, the repository
 * behind the processing controller, the Deliverer that decides when a parameter update runs, and
 * the applicator contract with its callback types.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSource
import io.mimi.sdk.core.controller.processing.ProcessingParameterResult
import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.model.processing.ProcessingParameterV1
import kotlin.reflect.KClass

/** Keeps the last processing values across sessions. */
internal interface ParamCache {
    /**
     * Looks up by the subtype's class, so get(IsEnabled::class) yields IsEnabled? with no cast
     * needed.
     */
    operator fun <T : ProcessingParameterV1> get(key: KClass<T>): T?
    fun set(value: ProcessingParameterV1)
    /**
     * Takes the class rather than a value, so removal needs no current value.
     */
    fun remove(value: KClass<out ProcessingParameterV1>)
}

internal interface ProcessingRepository {
    val activeSession: MimiObservable<ProcessingSession?>
    suspend fun activateSession(presetParameterDataSource: MimiPresetParameterDataSource): ProcessingSession
    suspend fun deactivateSession()
}

/** Decides when a parameter update runs. */
interface Deliverer {
    /**
     * Returns the result of function once it has run.
     */
    suspend fun deliver(function: suspend () -> ProcessingParameterResult): ProcessingParameterResult
}

/** Runs every update at once. */
internal class ContinuousDeliverer : Deliverer {
    /**
     * Calls function directly in the caller's coroutine, so its result and its exceptions both
     * reach the caller.
     */
    override suspend fun deliver(function: suspend () -> ProcessingParameterResult) = function()
}

internal interface ProcessingParameterApplicator {
    val latestValue: ApplicatorValue
    /**
     * Has the same shape as the canApply lambda of ProcessingParameter.addApplicator.
     */
    fun canApplyValue(value: Any?): Boolean
    suspend fun applyValue(value: Any?): ProcessingParameterResult
}

typealias OnApplyingCallback<V, N> = (V, N) -> Unit
/**
 * Like OnApplyingCallback, but with a third Any? argument.
 */
typealias OnFailedCallback<V, N> = (V, N, Any?) -> Unit
typealias OnReadyCallback<V> = (V) -> Unit
