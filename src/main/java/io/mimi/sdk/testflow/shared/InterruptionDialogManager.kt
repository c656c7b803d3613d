/*
 * Connects interruption analytics to a fragment's dialogs. On construction it gives the bottom
 * dialog manager callbacks that forward interruption start and finish events to the tracking use
 * cases. It then builds an observer bound to the fragment's view lifecycle. Because construction
 * calls requireContext and viewLifecycleOwner, the fragment must already be attached and have a
 * view.
 */
package io.mimi.sdk.testflow.shared

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import io.mimi.sdk.testflow.flowfactory.InterruptionData
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase

/**
 * Manages interruption dialogs for a given fragment and tracks the start and finish of interruptions.
 */
internal class InterruptionDialogManager(
    fragment: Fragment,
    bottomDialogManager: BottomDialogManager,
    interruptionConfiguration: InterruptionManager.Config,
    interruptionData: InterruptionData,
    listener: InterruptionManager.Listener?,
    private val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    private val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
) {

    /**
     * This block is declared above the observer property, so the callbacks are set before the
     * observer is built with the same dialog manager.
     */
    init {
        bottomDialogManager.setInterruptionStartCallback {
            trackTestInterruptionStartUseCase.invoke(it)
        }
        bottomDialogManager.setInterruptionFinishCallback {
            trackTestInterruptionFinishUseCase(it)
        }
    }

    /**
     * Observes interruptions bound to the fragment's view lifecycle.
     */
    @Keep
    private val lifecycleAwareInterruptionObserver = LifecycleAwareInterruptionObserver(
        fragment.requireContext(),
        fragment.viewLifecycleOwner,
        bottomDialogManager,
        interruptionConfiguration,
        interruptionData,
        listener,
    )
}
