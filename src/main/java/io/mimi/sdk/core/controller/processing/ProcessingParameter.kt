package io.mimi.sdk.core.controller.processing

import io.mimi.sdk.core.model.personalization.Personalization.PersonalizationPreset

/** A processing value that applicators deliver to the device. */
interface ProcessingParameter {
    val value: Any?
    fun setDeliveryMode(value: ParameterDeliveryMode)
    suspend fun apply(value: Any?): ProcessingParameterResult
    /**
     * The handle returned here is the way to detach this applicator again. canApply filters the
     * values it accepts.
     */
    fun addApplicator(canApply: (Any?) -> Boolean, apply: suspend (Any?) -> Any?, priority: Long): MimiParameterApplicator
}

/** Returned by [ProcessingParameter.addApplicator]; [remove] detaches it. */
interface MimiParameterApplicator {
    fun remove()
}

/** Fetches the value of a fetched parameter from its current value. */
interface MimiFetchedParameterDataSource {
    suspend fun fetch(preset: PersonalizationPreset?): PersonalizationPreset?
}

/**
 * A marker interface: a preset source is a fetched data source with no members of its own.
 */
interface MimiPresetParameterDataSource : MimiFetchedParameterDataSource

/** Why processing is interrupted; interruptions with the same [reasonId] are one. */
data class ProcessingSessionInterruption(val reasonId: String)

/**
 * Keeps the cause's message and the cause itself.
 */
class ProcessingParameterApplicatorFailedException(cause: Exception) : Exception(cause.message, cause)

/**
 * Keeps the cause's message and the cause itself.
 */
class ProcessingParameterDataSourceException(cause: Exception) : Exception(cause.message, cause)

class ProcessingParameterRefusedException(message: String) : Exception(message)

/**
 * Extends CancellationException, so coroutines treat a superseded recommendation as cancellation,
 * not as a failure.
 */
class ProcessingRecommendationSupersededException(message: String) : kotlinx.coroutines.CancellationException(message)
