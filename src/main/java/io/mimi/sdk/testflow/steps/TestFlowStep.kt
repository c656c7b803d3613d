/*
 * Provides the shared frame for every test-flow step. onCreate stores the activity, builds a fresh
 * lifecycle in CREATED, inflates the footer buttons with the compact one hidden, then calls the
 * subclass's onCreate. onResume and onDestroy move that lifecycle on, so observers bound to the
 * step follow what is shown. observeInterruptions connects the bottom dialogs to the trackers and
 * attaches an interruption observer to this lifecycle.
 */
package io.mimi.sdk.testflow.steps

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiIncludeBottomButtonsBinding
import io.mimi.sdk.testflow.flowfactory.InterruptionData
import io.mimi.sdk.testflow.shared.BottomDialogManager
import io.mimi.sdk.testflow.shared.InterruptionManager
import io.mimi.sdk.testflow.shared.LifecycleAwareInterruptionObserver
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section

/** The content section of a test-flow step: the step inflates its layout into it. */
internal class TestFlowSection(view: View) : Section(view) {
    /**
     * The layout is inflated with attachToRoot false so that bind receives the new child itself,
     * which is then added to the section's view. That view must be a ViewGroup, or the cast
     * throws.
     */
    fun <T> inflate(layout: Int, bind: (View) -> T): T =
        bind(LayoutInflater.from(view.context).inflate(layout, view as ViewGroup, false).also { view.addView(it) })
}

/**
 * A step of the test flow. It is a lifecycle owner from onCreate to onDestroy, so the interruption
 * observer (headphones, volume, loudness) lives as long as the step is shown.
 */
internal abstract class TestFlowStep : Step(), LifecycleOwner {
    override val contentSectionCls = TestFlowSection::class
    /**
     * A fresh registry is created in each onCreate, so a step that is created again starts from
     * CREATED instead of from its old state. The getter always returns the current registry.
     */
    private var registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry
    protected lateinit var activity: Activity
    protected lateinit var content: TestFlowSection
    protected lateinit var buttons: MimiIncludeBottomButtonsBinding
    var bottomDialogManager: BottomDialogManager? = null
        private set

    override fun onCreate(activity: Activity, headerSection: Section?, contentSection: Section?, footerSection: Section?) {
        this.activity = activity
        // The flow must use TestFlowSection as its content section, as contentSectionCls declares,
        // or this cast throws.
        content = contentSection as TestFlowSection
        registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.CREATED }
        // The footer section is required, since !! throws on null, and its view must be a
        // ViewGroup.
        buttons = MimiIncludeBottomButtonsBinding.bind(
            LayoutInflater.from(activity).inflate(R.layout.mimi_include_bottom_buttons, footerSection!!.view as ViewGroup, false)
                .also { (footerSection.view as ViewGroup).addView(it) })
        buttons.compactActionButton.visibility = View.GONE
        onCreate()
    }

    abstract fun onCreate()

    /**
     * Moving to RESUMED lets LiveData observers bound to this step receive values. The menu
     * refresh runs only when the activity is a TestFlowActivity.
     */
    override fun onResume() {
        registry.currentState = Lifecycle.State.RESUMED
        (activity as? io.mimi.sdk.testflow.activity.TestFlowActivity)?.updateMenu()
    }

    override fun onDestroy() {
        // A step destroyed before its first onCreate still has its initial registry, which is
        // below CREATED, so that registry is left untouched.
        if (registry.currentState.isAtLeast(Lifecycle.State.CREATED)) registry.currentState = Lifecycle.State.DESTROYED
        super.onDestroy()
    }

    fun next() = flowCoordinator.jumpTo(FlowLocation.Next)

    /** Watches for interruptions while this step is shown; the listener hears when one starts and when all are over. */
    protected fun observeInterruptions(
        config: InterruptionManager.Config,
        interruptionData: InterruptionData,
        trackStart: TrackTestInterruptionStartUseCase,
        trackFinish: TrackTestInterruptionFinishUseCase,
        listener: InterruptionManager.Listener? = null,
    ) {
        // Each call creates a new dialog manager and publishes it through bottomDialogManager.
        // Every interruption start and finish it reports is passed to the matching tracker.
        val dialogs = BottomDialogManager(activity).apply {
            setInterruptionStartCallback { trackStart(it) }
            setInterruptionFinishCallback { trackFinish(it) }
        }
        bottomDialogManager = dialogs
        // The observer is given this step as its lifecycle owner and is not stored by the step.
        LifecycleAwareInterruptionObserver(activity, this, dialogs, config, interruptionData, listener)
    }
}
