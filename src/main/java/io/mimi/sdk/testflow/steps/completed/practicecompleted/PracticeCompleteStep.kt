/*
 * Shows the screen after the practice round and records the practice as finished as soon as the
 * screen is created. Its layout includes its own bottom-button row, so the frame's shared buttons
 * are hidden. The main button moves to the next step. The compact button records a restart and
 * then calls goBack on the flow coordinator.
 */
package io.mimi.sdk.testflow.steps.completed.practicecompleted

import android.content.Context
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiContentPracticeRoundCompleteBinding
import io.mimi.sdk.testflow.steps.TestFlowStep
import io.mimi.sdk.testflow.steps.analytics.*
import io.mimi.sdk.ux.util.UiUtils.onTap

/** After the practice: start the test, or practise again. */
internal class PracticeCompleteStep(
    private val context: Context,
    private val trackTestPracticeRestartUseCase: TrackTestPracticeRestartUseCase,
    private val trackTestPracticeFinishUseCase: TrackTestPracticeFinishUseCase,
    private val trackTestFlowAbortUseCase: TrackTestFlowAbortUseCase,
    private val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    private val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
) : TestFlowStep() {
    override fun onCreate() {
        trackTestPracticeFinishUseCase()
        val binding = content.inflate(R.layout.mimi_content_practice_round_complete, MimiContentPracticeRoundCompleteBinding::bind)
        // The layout inflated above brings its own includeBottomButtons, and that row is used
        // below in place of the shared one.
        buttons.root.visibility = android.view.View.GONE
        binding.includeBottomButtons.actionButton.setText(R.string.mimi_flow_practice_complete_action)
        binding.includeBottomButtons.actionButton.onTap { next() }
        binding.includeBottomButtons.compactActionButton.setText(R.string.mimi_flow_practice_complete_action_restart)
        // The restart is tracked before the coordinator changes the step.
        binding.includeBottomButtons.compactActionButton.onTap { trackTestPracticeRestartUseCase(); flowCoordinator.goBack() }
    }
}
