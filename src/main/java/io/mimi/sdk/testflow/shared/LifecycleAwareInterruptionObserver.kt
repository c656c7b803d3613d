/*
 * Ties an InterruptionManager to an Android lifecycle: the manager is built and started on create,
 * paused and resumed with the owner, and stopped on destroy, so callers only construct this
 * object.
 */
package io.mimi.sdk.testflow.shared

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.mimi.sdk.testflow.flowfactory.InterruptionData
import io.mimi.sdk.testflow.shared.environmentmeter.HteAmbientMonitor

internal class LifecycleAwareInterruptionObserver(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val bottomDialogManager: BottomDialogManager,
    private val configuration: InterruptionManager.Config,
    private val interruptionData: InterruptionData,
    private val listener: InterruptionManager.Listener?
) : DefaultLifecycleObserver {

    private lateinit var interruptionManager: InterruptionManager

    /**
     * Registering here makes the lifecycle replay onCreate and later events up to its current
     * state, so the lateinit manager is set before any other callback uses it.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        interruptionManager = InterruptionManager(
            lifecycleOwner = lifecycleOwner,
            dialogManager = bottomDialogManager,
            ambientMonitor = HteAmbientMonitor(),
            interruptionConfig = configuration,
            interruptionData = interruptionData,
            listener = listener
        )
        interruptionManager.start(context)
    }

    override fun onResume(owner: LifecycleOwner) {
        interruptionManager.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        interruptionManager.pause()
    }

    /**
     * stop releases the observers started in onCreate and dismisses any open dialog.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        interruptionManager.stop(context)
    }
}
