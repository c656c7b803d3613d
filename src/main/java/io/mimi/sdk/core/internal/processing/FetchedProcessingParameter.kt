/*
 * A processing parameter whose new value comes from a data source. fetch runs inside
 * runDeliveredParameterUpdate, so it goes through the same delivery path as other updates. It
 * publishes a Fetching state, asks the data source for a value based on the current preset, and
 * passes the result to performApply. Any exception becomes a Failed state and a Failure result
 * rather than being thrown. observe turns the observable's state stream into optional callbacks,
 * choosing the callback by update state.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.common.MimiObserver
import io.mimi.sdk.core.controller.processing.MimiFetchedParameterDataSource
import io.mimi.sdk.core.controller.processing.MimiFetchedProcessingParameter
import io.mimi.sdk.core.controller.processing.ProcessingParameterDataSourceException
import io.mimi.sdk.core.controller.processing.ProcessingParameterResult

internal class FetchedProcessingParameter(
    initialValue: Any?,
    dispatcherProvider: DispatcherProvider,
    private val dataSource: MimiFetchedParameterDataSource,
    readFromParamStore: () -> Any?,
    setInParamStore: (Any?) -> Unit,
    tag: String?,
) : BaseProcessingParameter(
    defaultValue = initialValue,
    readFromParamStore = readFromParamStore,
    setInParamStore = setInParamStore,
    delivererFactory = DelivererFactory(dispatcherProvider),
    applicatorFactory = ProcessingParameterApplicatorFactory(),
    tag = tag,
),
    MimiFetchedProcessingParameter {
    override suspend fun fetch(): ProcessingParameterResult =
        runDeliveredParameterUpdate("fetch") { update ->
            try {
                // Fetching is published before the data source is called, so observers see the
                // fetch start even when it later fails.
                update { it.copy(updateState = ProcessingParameterUpdateState.Fetching()) }
                // The cast throws ClassCastException when the current value is neither a
                // PersonalizationPreset nor null, and the catch below reports that as a data
                // source failure too.
                val fetch = dataSource.fetch(value as Personalization.PersonalizationPreset?)
                performApply(fetch, update)
            } catch (e: Exception) {
                // Any exception, including one from performApply, is wrapped and then published as
                // Failed with no new value.
                val dataSourceException = ProcessingParameterDataSourceException(e)
                update {
                    it.copy(
                        updateState = ProcessingParameterUpdateState.Failed(
                            null,
                            dataSourceException,
                        ),
                    )
                }
                ProcessingParameterResult.Failure(dataSourceException)
            }
        }

    override suspend fun observe(
        tag: String?,
        fetching: ((Any?) -> Unit)?,
        applying: ((Any?, Any?) -> Unit)?,
        failed: ((Any?, Any?, Any?) -> Unit)?,
        ready: ((Any?) -> Unit)?,
    ) {
        // Each emitted state reaches at most one callback, and a state whose callback is null is
        // ignored.
        observable.observe(
            object : MimiObserver<Any?> {
                @Suppress("UNCHECKED_CAST")
                override suspend fun emit(value: Any?) {
                    // The cast is unchecked, so an emission that is not a ProcessingParameterState
                    // throws here.
                    val state = value as ProcessingParameterState
                    // Applying passes the current value and the pending new value, while Failed
                    // passes the current value, the attempted new value and the cause.
                    when (state.updateState) {
                        is ProcessingParameterUpdateState.Ready -> ready?.invoke(state.value)
                        is ProcessingParameterUpdateState.Fetching -> fetching?.invoke(state.value)
                        is ProcessingParameterUpdateState.Applying -> applying?.invoke(
                            state.value,
                            (state.updateState as ProcessingParameterUpdateState.Applying).newValue,
                        )
                        is ProcessingParameterUpdateState.Failed -> failed?.invoke(
                            state.value,
                            state.updateState.newValue,
                            state.updateState.cause,
                        )
                        else -> null
                    }
                }

                // When a tag is given it names this observer in its string form; otherwise the
                // default toString is used.
                override fun toString(): String = tag ?: super.toString()
            },
        )
    }
}
