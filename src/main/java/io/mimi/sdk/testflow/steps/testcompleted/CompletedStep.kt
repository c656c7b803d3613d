/*
 * Builds the hearing test from the collected per-ear measurements, submits it, and then either
 * moves the flow on or offers a retry. onCreate hides the shared footer and uses the layout's own
 * bottom buttons, which show only on failure: the action button retries submit, and the compact
 * one tracks an abort and closes the activity. submit shows the calculating texts and then, in a
 * coroutine, releases processing, converts each ear's JSON to plain maps, submits, stores the
 * response in testFlowData and finishes. Any exception on that path shows the failure texts.
 */
package io.mimi.sdk.testflow.steps.testcompleted

import android.content.Context
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestFlowActivity
import io.mimi.sdk.testflow.databinding.MimiContentHearingTestCompleteBinding
import io.mimi.sdk.testflow.flowfactory.TestFlowData
import io.mimi.sdk.testflow.steps.TestFlowStep
import io.mimi.sdk.testflow.steps.analytics.*
import io.mimi.sdk.ux.util.UiUtils.onTap
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Submits both ears' measurements once processing is released (the test is over); the server's
 * answer (result and visualization) goes into testFlowData and the flow finishes. A failed
 * submission can be retried or the test left.
 */
internal class CompletedStep(
    private val context: Context,
    private val testFlowData: TestFlowData,
    private val nextNavigationTarget: (() -> Unit)?,
    private val trackTestFlowAbortUseCase: TrackTestFlowAbortUseCase,
    private val trackTestSubmissionAttemptUseCase: TrackTestSubmissionAttemptUseCase,
    private val trackTestSubmissionFailureUseCase: TrackTestSubmissionFailureUseCase,
    private val trackTestSubmissionUseCase: TrackTestSubmissionUseCase,
    private val testsController: () -> TestsController = { MimiCore.testsController },
) : TestFlowStep() {
    // Set in onCreate, and both submit and show read it, so neither may run before onCreate.
    private lateinit var binding: MimiContentHearingTestCompleteBinding

    override fun onCreate() {
        binding = content.inflate(R.layout.mimi_content_hearing_test_complete, MimiContentHearingTestCompleteBinding::bind)
        buttons.root.visibility = android.view.View.GONE
        binding.includeBottomButtons.actionButton.setText(R.string.mimi_generic_action_retry)
        binding.includeBottomButtons.actionButton.onTap { submit() }
        binding.includeBottomButtons.compactActionButton.setText(R.string.mimi_flow_complete_failure_action_exit)
        binding.includeBottomButtons.compactActionButton.onTap { trackTestFlowAbortUseCase("submission"); activity.finish() }
        submit()
    }

    private fun submit() {
        show(R.string.mimi_flow_complete_calculating_header, R.string.mimi_flow_complete_calculating_message, failed = false)
        trackTestSubmissionAttemptUseCase()
        launch {
            (activity as? TestFlowActivity)?.releaseProcessing()
            try {
                // Keys are the lower-cased ear names, so an ear named LEFT becomes "left"; each
                // value is that ear's JSONObject, which toMap turns into nested maps and lists.
                val data = testFlowData.hearingTestResults.entries.associate { (ear, m) -> ear.name.lowercase() to m.toMap() }
                val test = HearingTest(
                    timestamp = System.currentTimeMillis(),
                    metadata = HearingTest.Metadata(testFlowData.selectedTest.name.lowercase(), testFlowData.chosenHeadphones?.id),
                    data = data,
                )
                testFlowData.embeddedSubmitResponse = testsController().submitTestForResult(test)
                trackTestSubmissionUseCase()
                show(R.string.mimi_flow_complete_success_header, R.string.mimi_flow_complete_success_message, failed = false)
                // invoke() returns Unit, which is never null, so flowCoordinator.finish() runs
                // only when no navigation target was given.
                nextNavigationTarget?.invoke() ?: flowCoordinator.finish()
            } catch (e: Exception) {
                trackTestSubmissionFailureUseCase(e)
                show(R.string.mimi_flow_complete_failure_header, R.string.mimi_flow_submission_results_error, failed = true)
            }
        }
    }

    private fun show(header: Int, message: Int, failed: Boolean) {
        binding.includeTitleSubtitle.titleTextView.setText(header)
        binding.includeTitleSubtitle.subtitleTextView.setText(message)
        binding.includeBottomButtons.root.visibility = if (failed) android.view.View.VISIBLE else android.view.View.GONE
    }

    // Works recursively: for {"a":[1,{"b":null}]} the result maps "a" to a list that holds 1 and a
    // map from "b" to null.
    private fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWith { k -> unwrap(get(k)) }
    private fun unwrap(v: Any?): Any? = when (v) {
        is JSONObject -> v.toMap()
        is org.json.JSONArray -> (0 until v.length()).map { unwrap(v.get(it)) }
        JSONObject.NULL -> null
        else -> v
    }
}
