package io.mimi.sdk.testflow.shared

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.flowfactory.InterruptionData
import io.mimi.sdk.testflow.shared.environmentmeter.AmbientMonitor
import io.mimi.sdk.testflow.shared.environmentmeter.EnvironmentMeterController
import io.mimi.sdk.testflow.shared.environmentmeter.EnvironmentMeterDialogManager
import io.mimi.sdk.testflow.shared.volume.MediaVolumeProviderImpl
import io.mimi.sdk.testflow.util.HeadsetConnectivityObserver
import io.mimi.sdk.testflow.util.HeadsetConnectivityObserverListener
import io.mimi.sdk.testflow.util.MediaVolumeObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * This class handles the logic for interruptions during a test flow, such as showing dialogs
 * when the volume is changed, the headphones are disconnected or reconnected, the environment
 * is too loud, or the microphone is in use.
 *
 * In order to start receiving these interruptions, one must call the start() method on the
 * InterruptionManager. One must also always call the stop method to release the system
 * resources being held.
 */
internal class InterruptionManager(
    private val lifecycleOwner: LifecycleOwner,
    private val dialogManager: BottomDialogManager,
    private val ambientMonitor: AmbientMonitor,
    private val interruptionConfig: Config,
    private val interruptionData: InterruptionData,
    private val listener: Listener?
) {
    /**
     * The desired volume is shared between all instances, so a value captured by an earlier
     * InterruptionManager is kept when a new one is started.
     */
    companion object {
        /**
         * -1 means no volume has been captured yet; start() only overwrites it while it is still
         * -1, so the first captured volume stays the target for every later instance.
         */
        internal var desiredVolume: Int = -1
    }

    private val log by Log

    // Keeps track of the pending interruptions; the most recently added one is handled.
    private var interruptionQueue = mutableSetOf<Interruption>()
    /**
     * While paused, additions stay queued but nothing is shown and finish() does nothing; resume()
     * replays the newest entry.
     */
    private var queuePaused = false
    /**
     * True from onInterruptionStarted until the dismiss-with-success coroutine finishes, so the
     * listener gets one start/end pair per run of interruptions.
     */
    private var inInterruption = false

    private val headsetConnectivityObserver = HeadsetConnectivityObserver()
    private val mediaVolumeObserver = MediaVolumeObserver()

    internal var environmentMeterController: EnvironmentMeterController? = null
        private set

    private var maxVolume = -1

    private var dismissWithSuccessJob: Job? = null

    private val environmentMeterDialogListener = object : EnvironmentMeterDialogManager.Listener {
        override fun onFoundQuietPlace() {
            removeInterruption(Interruption.LOUDNESS)
        }
        override fun onCantFindQuietPlace() {
            addInterruption(Interruption.LOUDNESS_DISABLE)
            removeInterruption(Interruption.LOUDNESS)
        }
    }

    private val headsetConnectivityObserverListener =
        HeadsetConnectivityObserverListener { isConnected ->

            // The headphones aren't connected so we bring up the connectivity dialog.
            // In addInterruption, it is tested if the element is in the queue, so no dialog will be opened if there is already one present.
            if (!isConnected) addInterruption(Interruption.CONNECTIVITY)

            // The headphones are connected so we remove this connectivity interruption from the queue.
            else removeInterruption(Interruption.CONNECTIVITY)
        }

    // Handles changes in the environment loudness. Also is responsible for disabling interruptions if
    // the ambient environment keeps being too loud.
    private val environmentMeterObserver = Observer<AmbientLoudnessRating> { rate ->
        val loudnessLimitExceeded = rate.value > interruptionData.loudnessLimit.value
        // Exactly at the limit counts as satisfied, so the loudness dialog is removed rather than
        // kept.
        val loudnessLimitSatisfied = rate.value <= interruptionData.loudnessLimit.value

        // If the loudness limit is exceeded and there is no interruption in the queue, count the event and escalate
        if (loudnessLimitExceeded && interruptionQueue.isEmpty()) {
            // The count lives in interruptionData, so escalation carries across managers: events 1
            // and 2 show the loudness dialog, event 3 offers to disable it, and event 4 or later
            // removes the observer.
            interruptionData.loudnessEventCount++
            if (interruptionData.loudnessEventCount <= 2) {
                addInterruption(Interruption.LOUDNESS)
            } else if (interruptionData.loudnessEventCount == 3) {
                addInterruption(Interruption.LOUDNESS_DISABLE)
            } else {
                disableLoudnessInterruptions()
            }
        } else if (loudnessLimitSatisfied) {
            // The loudness has been satisfied, so the loudness interruption is removed
            removeInterruption(Interruption.LOUDNESS)
        }
    }

    /**
     * Start the interruption manager by collecting the current volume, determining maximum volume
     * and starting the observers (headphone connectivity etc) when enabled.
     */
    fun start(ctx: Context) {

        // The destructured maxVolume shadows the property, hence the explicit this.maxVolume
        // below.
        val (volume, maxVolume) =
            MediaVolumeProviderImpl(ctx).getCurrentAndMaxVolume()

        // Volume has not been set yet, so the current volume becomes the desired one.
        if (desiredVolume == -1) {
            desiredVolume = volume
        }

        // Keep the max volume for later use, such as creating the dialogs etc.
        this.maxVolume = maxVolume

        if (interruptionConfig.enableVolume) {
            mediaVolumeObserver.start(ctx, this::onMediaVolumeChanged)
        }

        if (interruptionConfig.enableConnectivity) {
            headsetConnectivityObserver.start(
                ctx,
                headsetConnectivityObserverListener
            )
        }

        if (interruptionConfig.enableLoudness) {
            startEnvironmentMeter(ctx)
        }
    }

    /**
     * Pause the interruptions.
     */
    fun pause() {
        log.v("pause queuePaused=$queuePaused")
        if (!queuePaused) {

            queuePaused = true

            // The meter is stopped while paused so no loudness events come in; resume() restarts
            // it.
            stopEnvironmentMeterReading()
            // A pending success dismissal is cancelled here; resume() decides again whether to
            // finish.
            cancelDismissWithSuccessJob()
        }
    }

    /**
     * Enable the interruptions again.
     */
    fun resume() {
        log.v("resume queuePaused=$queuePaused inInterruption=$inInterruption")
        // If paused, unpause and check the volume & newest queue entry
        if (queuePaused) {

            queuePaused = false

            startEnvironmentMeterReading()

            if (interruptionConfig.enableVolume) {
                // Volume changes made while paused are only caught by this check, which can queue
                // a VOLUME interruption before the next entry is handled.
                mediaVolumeObserver.check()
            }

            // Show any pending interruption, or finish if none remain.
            handleNextInterruptionOrFinish()
        }
    }

    /**
     * Stop all functionality of the InterruptionManager class.
     */
    fun stop(ctx: Context) {
        log.v("stop queuePaused=$queuePaused inInterruption=$inInterruption")
        // The controller is destroyed but not set to null, so later start calls on it would reach
        // a destroyed controller.
        environmentMeterController?.onDestroy()

        headsetConnectivityObserver.stop(ctx)
        mediaVolumeObserver.stop(ctx)
        dialogManager.dismissDialog()

        queuePaused = false
        inInterruption = false
        // The queue is cleared without calling finish(), so onInterruptionEnded is not sent for an
        // interruption that was still open.
        interruptionQueue.clear()
    }

    /**
     * Add and remove an interruption depending on whether the argument is true or false.
     */
    private fun changeInterruptions(interruption: Interruption, state: Boolean) {
        if (state) {
            addInterruption(interruption)
        } else {
            removeInterruption(interruption)
        }
    }

    /**
     * Put an [interruption] into the queue and handle the latest
     * one if it was not queued yet.
     */
    private fun addInterruption(interruption: Interruption) {
        log.v("addInterruption $interruption")
        // A set add returns false for a duplicate, so an interruption already queued does not open
        // a second dialog.
        if (interruptionQueue.add(interruption)) {
            handleLatestInterruption()
        }
    }

    /** Remove the [interruption] from the queue and, if it was the current
     * one, handle the next one. If there is no next the flow is finished.
     */
    private fun removeInterruption(interruption: Interruption) {
        log.v("removeInterruption $interruption")
        // Checked before removal: only removing the visible (last) entry changes the dialog;
        // removing a hidden one leaves the current dialog in place.
        val isCurrent = interruptionQueue.lastOrNull() == interruption
        interruptionQueue.remove(interruption)
        if (isCurrent) {
            handleNextInterruptionOrFinish()
        }
    }

    /**
     * Handle the latest interruption, or finish if the queue is empty.
     */
    private fun handleNextInterruptionOrFinish() {
        log.v("handleNextInterruptionOrFinish queuePaused=$queuePaused inInterruption=$inInterruption |interruptions|=${interruptionQueue.size}")
        if (interruptionQueue.isNotEmpty()) {
            handleLatestInterruption()
        } else {
            finish()
        }
    }

    /**
     * Handle the latest interruption.
     */
    private fun handleLatestInterruption() {
        log.v("handleLatestInterruption queuePaused=$queuePaused inInterruption=$inInterruption |interruptions|=${interruptionQueue.size}")
        if (!queuePaused && interruptionQueue.isNotEmpty()) {
            if (!inInterruption) {
                inInterruption = true
                listener?.onInterruptionStarted()
            } else {
                // A new interruption arrived while the success dismissal was pending; cancelling
                // it keeps the session open and inInterruption true.
                cancelDismissWithSuccessJob()
            }
            handleInterruption(interruptionQueue.last())
        }
    }

    /**
     * The interruption queue is empty and we are done with the interruptions.
     */
    private fun finish() {
        log.v("finish queuePaused=$queuePaused inInterruption=$inInterruption |interruptions|=${interruptionQueue.size}")
        // Finishing needs an active, unpaused session; removing an interruption that never started
        // a session does nothing here.
        if (!queuePaused && inInterruption && interruptionQueue.isEmpty()) {
            // inInterruption is reset only after the success animation, so an interruption added
            // meanwhile cancels this job and keeps the session running.
            dismissWithSuccessJob = lifecycleOwner.lifecycleScope.launch {
                dialogManager.dismissWithSuccess()
                listener?.onInterruptionEnded()
                inInterruption = false
                dismissWithSuccessJob = null
            }
        }
    }

    /**
     * Cancel the dismiss with success job in case it's active.
     */
    private fun cancelDismissWithSuccessJob() {
        log.v("cancelDismissWithSuccessJob: $dismissWithSuccessJob")
        dismissWithSuccessJob?.cancel()
        dismissWithSuccessJob = null
    }

    /**
     * Handle the interruption that is passed that depends on the [Interruption] type.
     */
    private fun handleInterruption(interruption: Interruption) {
        log.v("handleInterruption $interruption")
        when (interruption) {
            Interruption.CONNECTIVITY -> dialogManager.showHeadphoneConnectivityDialog()
            Interruption.VOLUME -> {
                val currentVolume = desiredVolume
                // With maxVolume 15 and desiredVolume 9 this gives 0.6; it shows the target
                // volume, not the changed one.
                val currentNormalizedVolume = currentVolume.toFloat() / maxVolume
                dialogManager.showVolumeChangedDialog(
                    currentNormalizedVolume,
                    currentVolume
                )
            }
            Interruption.LOUDNESS -> {
                // A null controller means loudness is disabled, and the LOUDNESS entry stays
                // queued with no dialog.
                environmentMeterController?.let {
                    handleLoudnessInterruption(it)
                }
            }
            Interruption.MIC_IN_USE -> {
                dialogManager.showMicrophoneInUseDialog {
                    // The entry is removed before reading restarts, because a second failure
                    // queues MIC_IN_USE again and must not be dropped as a duplicate.
                    removeInterruption(interruption)
                    startEnvironmentMeterReading()
                }
            }
            Interruption.LOUDNESS_DISABLE -> {
                dialogManager.showDisableLoudnessInterruptionDialog {
                    disableLoudnessInterruptions()
                    removeInterruption(interruption)
                }
            }
        }
    }

    /**
     * Handle a loudness interruption on the [environmentMeterController].
     */
    private fun handleLoudnessInterruption(environmentMeterController: EnvironmentMeterController) {
        dialogManager.showEnvironmentMeterDialog(
            lifecycleOwner,
            environmentMeterController,
            interruptionData.loudnessLimit,
            environmentMeterDialogListener
        )
    }

    /**
     * Handle a media volume change to [newVolume].
     */
    internal fun onMediaVolumeChanged(newVolume: Int, maxVolume: Int) {
        // Don't add the volume interruption if there is currently a connectivity interruption.
        // Otherwise, both dialogs will be presented.
        if (!interruptionQueue.contains(Interruption.CONNECTIVITY)) {
            // Returning to desiredVolume removes the VOLUME interruption; any other value adds it,
            // and duplicates are ignored.
            changeInterruptions(Interruption.VOLUME, newVolume != desiredVolume)
        }
    }

    /**
     * Start the environment meter.
     */
    private fun startEnvironmentMeter(context: Context) {
        environmentMeterController = EnvironmentMeterController(context, ambientMonitor)
        setupLoudnessAverageRateObserver()
        startEnvironmentMeterReading()
    }

    /**
     * Start the environment meter reading.
     */
    internal fun startEnvironmentMeterReading() {
        environmentMeterController?.also {
            it.setup()
            try {
                // UnsupportedOperationException is treated as the microphone being held by
                // something else.
                it.start(true)
            } catch (e: UnsupportedOperationException) {
                log.d("${e.message}")
                // Add an interruption informing the candidate that the microphone is in use.
                addInterruption(Interruption.MIC_IN_USE)
            }
        }
    }

    /**
     * Stop the environment meter reading.
     */
    internal fun stopEnvironmentMeterReading() {
        environmentMeterController?.stop()
    }

    /**
     * Setup the loudness average rate observer.
     */
    private fun setupLoudnessAverageRateObserver() {
        // A LOUD limit or more than two past events means no observer is attached, so loudness
        // never interrupts this instance.
        if (interruptionData.loudnessLimit != AmbientLoudnessRating.LOUD && interruptionData.loudnessEventCount <= 2) {
            environmentMeterController?.loudnessAverageRate?.observe(
                lifecycleOwner,
                environmentMeterObserver
            )
        }
    }

    private fun removeEnvironmentMeterObserver() {
        environmentMeterController?.loudnessAverageRate?.removeObserver(
            environmentMeterObserver
        )
    }

    /**
     * To be called on when interruption are no longer needed, and must be disabled.
     */
    private fun disableLoudnessInterruptions() {
        // The meter keeps running after this; only the observer, and so further loudness
        // interruptions, are removed.
        removeEnvironmentMeterObserver()
    }

    data class Config(
        val enableConnectivity: Boolean = false,
        val enableVolume: Boolean = false,
        val enableLoudness: Boolean = false
    )

    interface Listener {
        /**
         * Must be called when an interruption has started.
         */
        fun onInterruptionStarted()

        /**
         * Must be called when an interruption has ended.
         */
        fun onInterruptionEnded()
    }

    /** What interrupts a run; the newest queued one is shown. */
    enum class Interruption { CONNECTIVITY, VOLUME, LOUDNESS, MIC_IN_USE, LOUDNESS_DISABLE }
}
