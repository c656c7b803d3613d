/*
 * Runs the full PTT or MT script on the ear given by earInfo. It counts as run 1 when earInfo
 * marks the first side and as run 2 otherwise. Just before the engine starts, it titles the screen
 * with the ear and tracks the run start. On completion it stores the engine's measurements under
 * the ear in testFlowData, tracks the finish and moves on. The track methods at the end are never
 * called inside this step; they give outside callers the run number and ear.
 */
package io.mimi.sdk.testflow.steps.hearingtest.test

import android.content.Context
import io.mimi.hte.TestScriptType
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.flowfactory.EarInfo
import io.mimi.sdk.testflow.flowfactory.InterruptionData
import io.mimi.sdk.testflow.flowfactory.TestFlowData
import io.mimi.sdk.testflow.hte.HearingTestEngine
import io.mimi.sdk.testflow.steps.analytics.*
import io.mimi.sdk.testflow.steps.hearingtest.HteRunStep

/** The test run of one ear; its measurements go into testFlowData for the submission. */
internal class TestHteStep(
    context: Context,
    private val testType: TestType,
    private val earInfo: EarInfo,
    hearingTestEngine: HearingTestEngine,
    private val testFlowData: TestFlowData,
    interruptionData: InterruptionData,
    private val trackTestFlowAbortUseCase: TrackTestFlowAbortUseCase,
    trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
    private val trackTestInterruptionDisableUseCase: TrackTestInterruptionDisableUseCase,
    private val trackTestRunStartUseCase: TrackTestRunStartUseCase,
    private val trackTestRunFinishUseCase: TrackTestRunFinishUseCase,
    private val trackTestRunSkipUseCase: TrackTestRunSkipUseCase,
    private val trackTestRunFailureUseCase: TrackTestRunFailureUseCase,
    private val trackTestRunRestartUseCase: TrackTestRunRestartUseCase,
    private val trackTestRunPauseUseCase: TrackTestRunPauseUseCase,
    private val trackTestRunResumeUseCase: TrackTestRunResumeUseCase,
) : HteRunStep(context, hearingTestEngine, interruptionData, trackTestInterruptionStartUseCase, trackTestInterruptionFinishUseCase) {
    override val script = if (testType == TestType.PTT) TestScriptType.PTT else TestScriptType.MT
    override val ear = earInfo.earSideType
    /**
     * This is a getter, so it rereads earInfo on every use.
     */
    private val run get() = if (earInfo.isFirstSide) 1 else 2

    override fun onRunStarting() {
        binding.includeTitleSubtitle.titleTextView.setText(
            if (ear == io.mimi.hte.EarSideType.LEFT) R.string.mimi_generic_ear_left else R.string.mimi_generic_ear_right)
        binding.includeTitleSubtitle.subtitleTextView.setText(R.string.mimi_flow_practice_feedback_instructions)
        trackTestRunStartUseCase(run, ear)
    }

    override fun onStartFailed() = trackTestRunFailureUseCase(run, ear)

    override fun onRunCompleted() {
        // Storing the result before next() means the following step already finds this ear's
        // entry. A later completion for the same ear replaces it.
        testFlowData.hearingTestResults[ear] = hearingTestEngine.testRunMeasurements
        trackTestRunFinishUseCase(run, ear)
        next()
    }

    /**
     * A single entry point serves both directions: true tracks a pause, false a resume.
     */
    fun trackPause(paused: Boolean) = if (paused) trackTestRunPauseUseCase(run, ear) else trackTestRunResumeUseCase(run, ear)
    fun trackRestart() = trackTestRunRestartUseCase(run, ear)
    /**
     * Example: on the second ear the abort is tracked with the step test_run_2.
     */
    fun trackAbort() = trackTestFlowAbortUseCase("test_run_$run")
}
