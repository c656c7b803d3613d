package io.mimi.sdk.testflow.internal.debug

import io.mimi.sdk.testflow.flowfactory.PttTestFlowStepConfiguration

/** Debug overrides of a PTT flow; none is set in a release. */
internal data class PttTestFlowDebugConfiguration(val debugOptions: DebugOptions = DebugOptions(), val stepConfiguration: PttTestFlowStepConfiguration? = null)

internal object TestFlowDebug {
    /**
     * Process-wide: whatever is set here is returned to every caller until it is reset.
     */
    var configuration: PttTestFlowDebugConfiguration? = null
    fun getTestFlowDebugConfiguration(): PttTestFlowDebugConfiguration? = configuration
}
