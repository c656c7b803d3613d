/*
 * Drives one engine run from a step. onCreate inflates the test layout and turns touches on the
 * response button into setIsResponding calls. It then listens for status changes, initialises the
 * engine with the subclass's script and ear, watches for connectivity, volume and loudness
 * interruptions, and starts the engine. The interrupted and paused flags together decide every
 * later start: the engine starts again only when both are clear. Subclasses supply the script, the
 * ear and the hooks around starting and completion.
 */
package io.mimi.sdk.testflow.steps.hearingtest

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import io.mimi.hte.EarSideType
import io.mimi.hte.TestScriptType
import io.mimi.hte.TestStatusType
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiContentHearingTestBinding
import io.mimi.sdk.testflow.databinding.MimiHorizontalProgressbarBinding
import io.mimi.sdk.testflow.databinding.MimiIncludePracticeTestButtonProgressBinding
import io.mimi.sdk.testflow.flowfactory.InterruptionData
import io.mimi.sdk.testflow.hte.HearingTestEngine
import io.mimi.sdk.testflow.shared.InterruptionManager
import io.mimi.sdk.testflow.steps.TestFlowStep
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase

/**
 * A run of the engine on one ear: the user holds the response button while hearing a tone. The run
 * stops while an interruption (headphones gone, volume changed, too loud) or the pause menu is
 * open, and goes on from the interrupted tone afterwards.
 */
internal abstract class HteRunStep(
    protected val context: Context,
    protected val hearingTestEngine: HearingTestEngine,
    private val interruptionData: InterruptionData,
    private val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    private val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
) : TestFlowStep(), InterruptionManager.Listener {
    protected abstract val script: TestScriptType
    protected abstract val ear: EarSideType
    protected lateinit var binding: MimiContentHearingTestBinding
    private lateinit var progress: MimiHorizontalProgressbarBinding
    private var interrupted = false
    var paused = false
        private set

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate() {
        binding = content.inflate(R.layout.mimi_content_hearing_test, MimiContentHearingTestBinding::bind)
        progress = MimiHorizontalProgressbarBinding.bind(binding.root)
        buttons.root.visibility = android.view.View.GONE
        // Down starts a response and up or cancel ends it, so lifting the finger and losing the
        // gesture both stop responding. Returning true consumes every event.
        MimiIncludePracticeTestButtonProgressBinding.bind(binding.root).responseButton.setOnTouchListener { v, e ->
            when (e.action) {
                MotionEvent.ACTION_DOWN -> hearingTestEngine.setIsResponding(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { hearingTestEngine.setIsResponding(false); v.performClick() }
            }
            true
        }
        hearingTestEngine.setTestStatusChangedListener { status ->
            progress.progressView.progress = (hearingTestEngine.testProgress * 100).toInt()
            if (status == TestStatusType.COMPLETED) onRunCompleted()
        }
        // Initialisation comes before interruption watching and start, so the engine has its
        // script and ear before anything can stop or start it. If it throws, the rest of onCreate
        // does not run.
        hearingTestEngine.initOrThrow(context, script, ear)
        observeInterruptions(InterruptionManager.Config(enableConnectivity = true, enableVolume = true, enableLoudness = true),
            interruptionData, trackTestInterruptionStartUseCase, trackTestInterruptionFinishUseCase, this)
        onRunStarting()
        if (!hearingTestEngine.start()) onStartFailed()
    }

    protected open fun onRunStarting() {}
    protected open fun onStartFailed() {}
    protected abstract fun onRunCompleted()

    /**
     * Example: an interruption that ends while the pause menu is open leaves paused true, so the
     * engine stays stopped until resume is called.
     */
    override fun onInterruptionStarted() { interrupted = true; hearingTestEngine.stop() }
    override fun onInterruptionEnded() { interrupted = false; if (!paused) hearingTestEngine.start() }

    /** The pause menu stops the run; resume goes on unless an interruption is still open. */
    fun pause() { paused = true; hearingTestEngine.stop() }
    fun resume() { paused = false; if (!interrupted) hearingTestEngine.start() }

    /** Runs this ear again from its first tone. */
    fun restart() { hearingTestEngine.reset(); paused = false; if (!interrupted) hearingTestEngine.start() }

    override fun onDestroy() {
        // Clearing the listener keeps later status changes from updating this step's views or
        // calling onRunCompleted after the step is destroyed.
        hearingTestEngine.setTestStatusChangedListener(null)
        hearingTestEngine.stop()
        super.onDestroy()
    }
}
