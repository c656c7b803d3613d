/*
 * Wires the view model's navigation events to the frame container. A first launch shows the
 * initialization fragment, tracks the start, interrupts processing and requests a flow. From then
 * on, the navigationFlow collector picks a configuration, builds the step flow at most once per
 * instance and returns the JSON result. testFlow and pauseDialog are the activity's mutable state.
 * The toolbar menu is rebuilt from whichever step is current at the moment updateMenu runs, so any
 * step change needs another updateMenu call. onDestroy undoes the start-up work only when the
 * activity is really finishing, not when a configuration changes.
 */
package io.mimi.sdk.testflow.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.mimi.hte.EarSideType
import io.mimi.sdk.core.model.tests.MimiTestConfiguration
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.model.TestFlowNavigationEvent
import io.mimi.sdk.testflow.databinding.MimiActivityTestflowBinding
import io.mimi.sdk.testflow.databinding.MimiDialogPauseMenuBinding
import io.mimi.sdk.testflow.flowfactory.InterruptionData
import io.mimi.sdk.testflow.flowfactory.PttTestFlowFactory
import io.mimi.sdk.testflow.flowfactory.PttTestFlowStepConfiguration
import io.mimi.sdk.testflow.flowfactory.TestFlow
import io.mimi.sdk.testflow.flowfactory.TestFlowData
import io.mimi.sdk.testflow.flowfactory.TestFlowTrackingUsecases
import io.mimi.sdk.testflow.fragment.TestFlowInitializationFragment
import io.mimi.sdk.testflow.hte.SingletonHearingTestEngineImpl
import io.mimi.sdk.testflow.internal.debug.TestFlowDebug
import io.mimi.sdk.testflow.steps.hearingtest.HteRunStep
import io.mimi.sdk.testflow.steps.hearingtest.practice.PracticeHteStep
import io.mimi.sdk.testflow.steps.hearingtest.test.TestHteStep
import kotlinx.coroutines.launch

/**
 * The hearing test: loads the test-type configuration (TestFlowInitializationFragment shows the
 * loading and the failure), then runs the steps of the test flow in the frame container. The
 * results go back as the JSON extra "hearing_test_results" (TestFlowData); leaving cancels. Mimi
 * processing is interrupted while the test runs and released before the submission (or on leaving).
 */
class TestFlowActivity : AppCompatActivity() {
    private val viewModel: TestFlowViewModel by viewModels()
    private lateinit var binding: MimiActivityTestflowBinding
    /**
     * Null until StartTestFlow arrives; it also stops a second flow from being built if that event
     * reaches this instance again.
     */
    private var testFlow: TestFlow? = null
    private var pauseDialog: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme applies to every view created from then on.
        setTheme(R.style.Theme_Mimi)
        super.onCreate(savedInstanceState)
        binding = MimiActivityTestflowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { cancel() }
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menuActionPause -> showPauseMenu()
                // Skip acts only when the current step is the practice step; on any other step the
                // item does nothing.
                R.id.menuActionSkipPractice -> (currentStep() as? PracticeHteStep)?.skip()
            }
            true
        }
        // Runs only on the first creation. After a configuration change, the fragment manager
        // restores the fragment and the activity-scoped view model keeps its state, so tracking,
        // the interruption and the request are not repeated.
        if (savedInstanceState == null) {
            supportFragmentManager.commit { replace(R.id.frameContainer, TestFlowInitializationFragment()) }
            viewModel.trackTestFlowStarted()
            viewModel.disableMimiProcessing()
            viewModel.requestTestFlow()
        }
        // Collected in lifecycleScope, so collection stops when the activity is destroyed and a
        // recreated activity collects anew; TestTypeSelection prefers the first Ptt configuration
        // and falls back to the first one, which throws on an empty list.
        lifecycleScope.launch {
            viewModel.navigationFlow.collect { event ->
                when (event) {
                    is TestFlowNavigationEvent.TestTypeSelection -> viewModel.startUserSelectedTestFlow(
                        event.configurations.firstOrNull { it is MimiTestConfiguration.Ptt } ?: event.configurations.first())
                    is TestFlowNavigationEvent.StartTestFlow -> if (testFlow == null) startFlow(event.testFlowData)
                    is TestFlowNavigationEvent.FinishTestFlow -> {
                        // The jsonExtra string goes back under EXTRA_RESULTS with RESULT_OK.
                        // finish() then lets onDestroy restore processing and track the finish.
                        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULTS, event.jsonExtra))
                        finish()
                    }
                    is TestFlowNavigationEvent.Failure -> Unit
                }
            }
        }
    }

    private fun startFlow(testFlowData: TestFlowData) {
        // A debug step configuration, when set, replaces the default. The default shows the
        // connectivity step and tests the left ear first. A user picks headphones from the list
        // only when none were chosen: chosenHeadphones == null gives true.
        val configuration = TestFlowDebug.getTestFlowDebugConfiguration()?.stepConfiguration
            ?: PttTestFlowStepConfiguration(
                showHeadphoneConnectivityStep = true,
                requireUserHeadphoneSelectionFromList = testFlowData.chosenHeadphones == null,
                earOrder = EarSideType.LEFT to EarSideType.RIGHT,
            )
        // Removes the initialization fragment, or whatever occupies the container, before the flow
        // starts in that container.
        supportFragmentManager.findFragmentById(R.id.frameContainer)?.let { supportFragmentManager.commit { remove(it) } }
        // A fresh InterruptionData is made for each flow, so its loudness limit and event count
        // are shared only by that flow's steps.
        val flow = PttTestFlowFactory.createTestFlow(
            this, configuration, TestFlowDebug.getTestFlowDebugConfiguration(), SingletonHearingTestEngineImpl(),
            testFlowData, InterruptionData(), TestFlowTrackingUsecases(testFlowData.selectedTest),
        )
        testFlow = flow
        flow.flow.start(this, binding.frameContainer) { viewModel.finalizeTest() }
        binding.frameContainer.post { updateMenu() }
    }

    /**
     * Releases the processing interruption made at the start; the submission's new results then
     * personalise processing (the SDK refuses to enable it while interrupted).
     */
    internal suspend fun releaseProcessing() = viewModel.restoreMimiProcessing().join()

    /**
     * Any exception from the flow's currentStep becomes null, so callers treat a missing step and
     * a failing lookup alike.
     */
    private fun currentStep() = runCatching { testFlow?.flow?.currentStep() }.getOrNull()

    /** The pause menu shows while the engine runs (practice with the skip option). */
    internal fun updateMenu() {
        val step = currentStep()
        binding.toolbar.menu.clear()
        // Cleared first so no previous items remain. Practice engine steps get the practice menu,
        // other engine steps get the test menu, and steps that do not run the engine get no menu.
        if (step is HteRunStep) binding.toolbar.inflateMenu(if (step is PracticeHteStep) R.menu.mimi_practice_menu else R.menu.mimi_testflow_menu)
    }

    private fun showPauseMenu() {
        val step = currentStep() as? HteRunStep ?: return
        // The engine pauses before the sheet opens. Every way out then resumes, restarts, skips or
        // cancels, and cancelling the sheet counts as resume.
        step.pause()
        (step as? TestHteStep)?.trackPause(true)
        val menu = MimiDialogPauseMenuBinding.inflate(LayoutInflater.from(this), null, false)
        val dialog = BottomSheetDialog(this).apply { setContentView(menu.root); setOnCancelListener { resume(step) } }
        menu.skipOption.isVisible = step is PracticeHteStep
        menu.practiceAgainOption.isVisible = false
        menu.resumeOption.setOnClickListener { dialog.dismiss(); resume(step) }
        menu.restartOption.setOnClickListener { dialog.dismiss(); (step as? TestHteStep)?.trackRestart(); step.restart() }
        // This cast holds because skipOption is visible only for practice steps. updateMenu then
        // rebuilds the menu for whichever step is current after the skip.
        menu.skipOption.setOnClickListener { dialog.dismiss(); (step as PracticeHteStep).skip(); updateMenu() }
        menu.exitOption.setOnClickListener { dialog.dismiss(); (step as? TestHteStep)?.trackAbort(); cancel() }
        pauseDialog = dialog.apply { show() }
    }

    /**
     * Test steps track the resume as pause false, pairing the pause true sent when the sheet
     * opened.
     */
    private fun resume(step: HteRunStep) {
        (step as? TestHteStep)?.trackPause(false)
        step.resume()
    }

    /** Leaves without results; nothing is submitted. */
    private fun cancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onDestroy() {
        pauseDialog?.dismiss()
        // Only when finishing, whether by result, cancel or back, and not on rotation: the current
        // step is destroyed, processing is restored and the finish is tracked.
        if (isFinishing) {
            currentStep()?.onDestroy()
            // Started here but not awaited, unlike releaseProcessing, which joins the same call.
            viewModel.restoreMimiProcessing()
            viewModel.trackTestFlowFinished()
        }
        super.onDestroy()
    }

    companion object {
        const val EXTRA_RESULTS = "hearing_test_results"
        fun intent(activity: Activity) = Intent(activity, TestFlowActivity::class.java)
    }
}
