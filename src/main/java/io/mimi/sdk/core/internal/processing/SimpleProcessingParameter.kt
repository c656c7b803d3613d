/*
 * Provides a general processing parameter on top of BaseProcessingParameter. It passes its initial
 * value as the default, along with the optional store read and write functions and the deliverer
 * and applicator factories built here. Its observe registers an observer on the inherited
 * observable. That observer turns each emitted ProcessingParameterState into a call to the
 * callback for its update state: Ready, Applying or Failed.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.common.MimiObserver
import io.mimi.sdk.core.controller.processing.MimiProcessingParameter

internal open class SimpleProcessingParameter(
    initialValue: Any?,
    dispatcherProvider: DispatcherProvider,
    readFromParamStore: (() -> Any?)?,
    setInParamStore: ((Any?) -> Unit)?,
    tag: String?,
) : BaseProcessingParameter(
    defaultValue = initialValue,
    readFromParamStore = readFromParamStore,
    setInParamStore = setInParamStore,
    delivererFactory = DelivererFactory(dispatcherProvider),
    applicatorFactory = ProcessingParameterApplicatorFactory(),
    tag = tag,
),
    MimiProcessingParameter {

    /**
     * Any callback may be null, in which case emissions of that state are dropped for this
     * observer.
     */
    override suspend fun observe(
        tag: String?,
        applyingCallback: OnApplyingCallback<Any?, Any?>?,
        failedCallback: OnFailedCallback<Any?, Any?>?,
        readyCallback: OnReadyCallback<Any?>?
    ) = observable
        .observe(
            object : MimiObserver<ProcessingParameterState> {

                // Lets the observer be identified by the caller's tag, falling back to the default
                // object text when tag is null.
                override fun toString(): String {
                    return tag ?: super.toString()
                }

                override suspend fun emit(value: ProcessingParameterState) {
                    when(value.updateState){
                        is ProcessingParameterUpdateState.Ready -> {
                            readyCallback?.invoke(
                                /* value = */ value.value,
                            )
                        }
                        is ProcessingParameterUpdateState.Applying -> {
                            // Reports the current value together with the value being applied.
                            applyingCallback?.invoke(
                                /* value = */ value.value,
                                /* newValue = */ (value.updateState as ProcessingParameterUpdateState.Applying).newValue,
                            )
                        }
                        is ProcessingParameterUpdateState.Failed -> {
                            // Passes the current value, the value that failed to apply and its
                            // cause.
                            failedCallback?.invoke(
                                /* value = */ value.value,
                                /* newValue = */ (value.updateState as ProcessingParameterUpdateState.Failed).newValue,
                                /* cause = */ (value.updateState as ProcessingParameterUpdateState.Failed).cause,
                            )
                        }
                        else -> error(
                            "This parameter does not support the ${value.updateState} state. This is likely an MSDK bug."
                        )
                    }
                }
            }
        )
}
