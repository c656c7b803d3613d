package io.mimi.sdk.ux.flow

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.databinding.MimiFragmentStepBinding
import io.mimi.sdk.ux.flow.view.Section

/** A row of steps shown one at a time in a container; moving past either end calls onFinished. */
class Flow private constructor(private val steps: List<Step>) {
    /**
     * -1 means no step is shown: before start and after finish.
     */
    private var index = -1
    private var host: ViewGroup? = null
    private var activity: Activity? = null
    private var onFinished: () -> Unit = {}

    fun start(activity: Activity, container: ViewGroup, onFinished: () -> Unit) {
        this.activity = activity; host = container; this.onFinished = onFinished
        // Every step gets this flow as its coordinator before the first one is shown.
        steps.forEach { it.flowCoordinator = this }
        show(0)
    }

    /**
     * Throws while index is -1.
     */
    fun currentStep(): Step = steps[index]

    fun goBack() = jumpTo(FlowLocation.Previous)

    fun jumpTo(location: FlowLocation) = when (location) {
        FlowLocation.Next -> show(index + 1)
        FlowLocation.Previous -> show(index - 1)
        FlowLocation.Root -> show(0)
    }

    fun finish() {
        // Destroys the shown step, clears the container, and then calls onFinished.
        if (index in steps.indices) steps[index].onDestroy()
        index = -1; host?.removeAllViews(); onFinished()
    }

    private fun show(to: Int) {
        val container = host ?: return
        // Moving past either end finishes the flow, so goBack on the first step ends it.
        if (to !in steps.indices) return finish()
        // The old step is destroyed at once, while the new one is built after the post.
        if (index in steps.indices) steps[index].onDestroy()
        index = to
        // The step is built once the caller has returned, so a step that jumps can still hand the
        // next one its bundle (currentStep() is already the next step).
        container.post { if (index == to) build(container, steps[to]) }
    }

    private fun build(container: ViewGroup, step: Step) {
        container.removeAllViews()
        val binding = MimiFragmentStepBinding.bind(LayoutInflater.from(container.context).inflate(R.layout.mimi_fragment_step, container, false))
        container.addView(binding.root)
        // The content section class needs a constructor taking a single View. A private one works.
        val content = step.contentSectionCls.java.getDeclaredConstructor(android.view.View::class.java)
            .apply { isAccessible = true }.newInstance(binding.contentContainer) as Section
        // Needs start() to have run first, or the activity is null.
        step.onCreate(activity!!, Section(binding.headerContainer), content, Section(binding.footerContainer))
        // onResume always follows onCreate directly.
        step.onResume()
    }

    companion object {
        fun of(vararg steps: Step) = Flow(steps.toList())
    }
}
