package io.mimi.sdk.core.controller.processing

import io.mimi.sdk.core.common.MimiObserver

/**
 * Exposes functionality for observing and handling the state of a processing parameter.
 */
public interface MimiProcessingParameter : ProcessingParameter {

    /**
     * Observes this parameter.
     */
    public suspend fun observe(
        tag: String? = null,
        onUpdate: ((Any?, Any?) -> Unit)? = null,
        onResult: ((Any?, Any?, Any?) -> Unit)? = null,
        onFinish: ((Any?) -> Unit)? = null
    )
}
