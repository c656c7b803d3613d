/*
 * Shows the screen after one ear's run, titled with the test-complete texts, where the shared
 * action button moves to the next step. The restart button removes the stored result for the
 * tested ear from hearingTestResults, tracks a restart and then asks the flow coordinator to go
 * back. Because the result map is shared with whoever created this step, the removal is visible to
 * them too.
 */
package io.mimi.sdk.testflow.steps.completed.sidecompleted

import android.content.Context
import io.mimi.hte.EarSideType
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiContentHearingTestSideCompleteBinding
import io.mimi.sdk.testflow.steps.TestFlowStep
import io.mimi.sdk.testflow.steps.analytics.*
import io.mimi.sdk.ux.util.UiUtils.onTap
import org.json.JSONObject

/** The first ear is done: go on to the other ear, or run this one again. */
internal class TestSideCompletedStep(
    private val context: Context,
    private val testedEarSide: EarSideType,
    private val hearingTestResults: MutableMap<EarSideType, JSONObject>,
    private val trackTestRunRestartUseCase: TrackTestRunRestartUseCase,
    private val trackTestFlowAbortUseCase: TrackTestFlowAbortUseCase,
    private val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    private val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
) : TestFlowStep() {
    override fun onCreate() {
        val binding = content.inflate(R.layout.mimi_content_hearing_test_side_complete, MimiContentHearingTestSideCompleteBinding::bind)
        binding.includeTitleSubtitle.titleTextView.setText(R.string.mimi_flow_test_complete_header)
        binding.includeTitleSubtitle.subtitleTextView.setText(R.string.mimi_flow_test_complete_instruction)
        binding.restartTestButton.onTap {
            // Removing the result before going back means the map holds no stale entry for this
            // ear if the run is not completed again.
            hearingTestResults.remove(testedEarSide)
            trackTestRunRestartUseCase(1, testedEarSide)
            flowCoordinator.goBack()
        }
        buttons.actionButton.setText(R.string.mimi_generic_action_next)
        buttons.actionButton.onTap { next() }
    }
}
