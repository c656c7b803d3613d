/*
 * Declares a processing parameter whose value can be pulled on demand via fetch, and whose observe
 * takes an onFetch callback besides update, result and finish callbacks.
 */
package io.mimi.sdk.core.controller.processing

import io.mimi.sdk.core.common.MimiObserver

public interface MimiFetchedProcessingParameter : ProcessingParameter {

    /**
     * Observes this parameter.
     */
    public suspend fun observe(
        tag: String? = null,
        onFetch: ((Any?) -> Unit)? = null,
        onUpdate: ((Any?, Any?) -> Unit)? = null,
        onResult: ((Any?, Any?, Any?) -> Unit)? = null,
        onFinish: ((Any?) -> Unit)? = null
    )

    /**
     * Fetches the current value of this parameter.
     */
    public suspend fun fetch(): ProcessingParameterResult
}
