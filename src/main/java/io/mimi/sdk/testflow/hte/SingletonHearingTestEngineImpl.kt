/*
 * Adapts the HTE singleton to the HearingTestEngine interface by forwarding every call and
 * property read to an injected HTE, which defaults to the HTE object itself. Only initialization
 * and start add behaviour: a failed init is logged and the same exception is rethrown, and a false
 * result from start is logged before being returned. All other members delegate directly, and
 * progress and measurements are exposed under the names testProgress and testRunMeasurements.
 */
package io.mimi.sdk.testflow.hte

import android.content.Context
import io.mimi.hte.EarSideType
import io.mimi.hte.HTE
import io.mimi.hte.TestInteractionMode
import io.mimi.hte.TestScriptType
import io.mimi.hte.TestStatusType
import io.mimi.sdk.core.util.Log
import org.json.JSONObject

/**
 * The constructor parameter lets a different HTE instance be supplied in place of the singleton
 * object.
 */
class SingletonHearingTestEngineImpl(
    private val singletonHte: HTE = HTE,
) : HearingTestEngine {

    private val log by Log

    override fun setTestStatusChangedListener(testStatusChangeListener: ((testRunStatus: TestStatusType) -> Unit)?) {
        singletonHte.setTestStatusChangedListener(testStatusChangeListener)
    }

    override fun initOrThrow(context: Context, testScriptType: TestScriptType, earSideType: EarSideType) {
        try {
            singletonHte.initOrThrow(context, testScriptType, earSideType)
        } catch (e: Exception) {
            log.w("Failed to initialize HTE", e)
            // The exception is rethrown after logging, so callers still see the original failure
            // and must handle it.
            throw e
        }
    }

    override fun start(): Boolean {
        val isSuccess = singletonHte.start()

        // Start reports failure through its Boolean result rather than an exception, so the
        // warning is the only trace of the failure here.
        if (!isSuccess) {
            log.w("Failed to start HTE")
        }

        return isSuccess
    }

    override fun stop() = singletonHte.stop()

    override fun reset() = singletonHte.reset()

    override fun shutdown() = singletonHte.shutdown()

    override fun setInteractionMode(mode: TestInteractionMode) = singletonHte.setInteractionMode(
        mode,
    )

    override fun setIsResponding(isResponding: Boolean) = singletonHte.setIsResponding(
        isResponding,
    )

    override val currentTestStatus: TestStatusType
        get() = singletonHte.currentTestStatus

    override val testProgress: Float
        get() = singletonHte.progress

    override val testRunMeasurements: JSONObject
        get() = singletonHte.measurements

    override val engineSampleRate: Double
        get() = singletonHte.engineSampleRate

    override val version: String
        get() = singletonHte.version
}
