/*
 * Runs the practice script on the left ear. It uses the PTT practice script for TestType.PTT and
 * the MT practice script for any other test type. Just before the engine starts, it tracks setup
 * complete, practice appear and practice start, and sets the practice texts. A failed start is
 * tracked, completion moves to the next step, and skip records the skip and moves on without
 * waiting for completion.
 */
package io.mimi.sdk.testflow.steps.hearingtest.practice

import android.content.Context
import io.mimi.hte.EarSideType
import io.mimi.hte.TestScriptType
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.flowfactory.InterruptionData
import io.mimi.sdk.testflow.hte.HearingTestEngine
import io.mimi.sdk.testflow.steps.analytics.*
import io.mimi.sdk.testflow.steps.hearingtest.HteRunStep

/** The practice round: a short script on the left ear, skippable from the menu. */
internal class PracticeHteStep(
    context: Context,
    private val testType: TestType,
    hearingTestEngine: HearingTestEngine,
    interruptionData: InterruptionData,
    private val trackTestFlowAbortUseCase: TrackTestFlowAbortUseCase,
    private val trackTestPracticeAppearUseCase: TrackTestPracticeAppearUseCase,
    private val trackTestPracticeStartUseCase: TrackTestPracticeStartUseCase,
    private val trackTestPracticeSkipUseCase: TrackTestPracticeSkipUseCase,
    private val trackTestPracticeStartFailureUseCase: TrackTestPracticeStartFailureUseCase,
    private val trackTestSetupCompleteUseCase: TrackTestSetupCompleteUseCase,
    trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
    private val trackTestInterruptionDisableUseCase: TrackTestInterruptionDisableUseCase,
) : HteRunStep(context, hearingTestEngine, interruptionData, trackTestInterruptionStartUseCase, trackTestInterruptionFinishUseCase) {
    override val script = if (testType == TestType.PTT) TestScriptType.PTT_PRACTICE else TestScriptType.MT_PRACTICE
    override val ear = EarSideType.LEFT

    override fun onRunStarting() {
        trackTestSetupCompleteUseCase()
        trackTestPracticeAppearUseCase()
        binding.includeTitleSubtitle.titleTextView.setText(R.string.mimi_flow_practice_title)
        binding.includeTitleSubtitle.subtitleTextView.setText(R.string.mimi_flow_practice_feedback_instructions)
        trackTestPracticeStartUseCase()
    }

    /**
     * This is called only when the first start in HteRunStep.onCreate returns false. Starts after
     * an interruption, resume or restart ignore the engine's answer.
     */
    override fun onStartFailed() = trackTestPracticeStartFailureUseCase()

    override fun onRunCompleted() = next()

    /**
     * A skip leaves through the same next() as completion, after the skip is recorded.
     */
    fun skip() { trackTestPracticeSkipUseCase(); next() }
}
