/*
 * Test steps drive a run through this interface. initOrThrow takes a context, a script type and an
 * ear, and may throw. start, stop, reset and shutdown control the engine, status changes reach the
 * nullable listener, and the run's data is read as JSON from testRunMeasurements.
 */
package io.mimi.sdk.testflow.hte

import android.content.Context
import io.mimi.hte.EarSideType
import io.mimi.hte.TestInteractionMode
import io.mimi.hte.TestScriptType
import io.mimi.hte.TestStatusType
import org.json.JSONObject

/** The hearing-test engine as the steps use it (SingletonHearingTestEngineImpl over io.mimi.hte.HTE). */
interface HearingTestEngine {
    fun setTestStatusChangedListener(testStatusChangeListener: ((testRunStatus: TestStatusType) -> Unit)?)
    fun initOrThrow(context: Context, testScriptType: TestScriptType, earSideType: EarSideType)
    fun start(): Boolean
    fun stop()
    fun reset()
    fun shutdown()
    fun setInteractionMode(mode: TestInteractionMode)
    fun setIsResponding(isResponding: Boolean)
    val currentTestStatus: TestStatusType
    val testProgress: Float
    val testRunMeasurements: JSONObject
    val engineSampleRate: Double
    val version: String
}
