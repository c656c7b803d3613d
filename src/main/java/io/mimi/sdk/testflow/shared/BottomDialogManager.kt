/*
 * Every interruption sheet goes through show(). show() closes the previous sheet and, only when
 * the interruption kind changes, reports onFinish for the old kind and onStart for the new. Sheets
 * are non-cancelable, so only this manager's own calls close them. Four dialogs share the generic
 * interruption layout, whose optional sections start hidden and are turned on per kind; the
 * environment meter has its own layout. dialog and current are always set together in show and
 * cleared together in dismissDialog, which reports the finish.
 */
package io.mimi.sdk.testflow.shared

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiDialogEnvironmentMeterBinding
import io.mimi.sdk.testflow.databinding.MimiDialogInterruptionBinding
import io.mimi.sdk.testflow.shared.InterruptionManager.Interruption
import io.mimi.sdk.testflow.shared.environmentmeter.EnvironmentMeterController
import io.mimi.sdk.testflow.shared.environmentmeter.EnvironmentMeterDialogManager
import io.mimi.sdk.testflow.shared.volume.MediaVolumeProviderImpl
import kotlinx.coroutines.delay

/** Shows one interruption dialog at a time as a bottom sheet; reports when each interruption starts and finishes. */
internal class BottomDialogManager(private val context: Context) {
    private var dialog: BottomSheetDialog? = null
    private var current: Interruption? = null
    /**
     * Default no-op callbacks, so interruptions reported before the callbacks are registered are
     * simply dropped.
     */
    private var onStart: (Interruption) -> Unit = {}
    private var onFinish: (Interruption) -> Unit = {}

    /** The interruption shown, if any (for the screen's state). */
    val shownInterruption get() = current

    fun setInterruptionStartCallback(callback: (Interruption) -> Unit) { onStart = callback }
    fun setInterruptionFinishCallback(callback: (Interruption) -> Unit) { onFinish = callback }

    fun showHeadphoneConnectivityDialog() = showInterruption(Interruption.CONNECTIVITY) {
        titleTv.setText(R.string.mimi_interruption_headphones_connection_title_disconnected)
        descriptionTv.setText(R.string.mimi_interruption_headphones_connection_message_disconnected)
        connectivitySection.isVisible = true
        actionBtn.setText(R.string.mimi_interruption_headphones_troubleshoot_action_settings)
        // FLAG_ACTIVITY_NEW_TASK lets the Bluetooth settings screen start from a context that may
        // not be an activity.
        actionBtn.setOnClickListener { context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }

    fun showVolumeChangedDialog(normalizedVolume: Float, volume: Int) = showInterruption(Interruption.VOLUME) {
        titleTv.setText(R.string.mimi_interruption_volume_adjust_title_changed)
        descriptionTv.setText(R.string.mimi_interruption_volume_adjust_message_changed)
        volumeSeekbar.isVisible = true
        // Passes volume and volume / normalizedVolume truncated to Int: 6 and 0.4 give 6 and 15. A
        // normalizedVolume of 0 gives Float infinity, which toInt clamps to Int.MAX_VALUE.
        volumeSeekbar.setVolume(volume, (volume / normalizedVolume).toInt())
        // Display only, so the slider cannot be dragged.
        volumeSeekbar.isEnabled = false
        actionBtn.setText(R.string.mimi_interruption_volume_adjust_action)
        // Resets the media volume to the one the test was calibrated with; the observer then lifts the interruption.
        actionBtn.setOnClickListener { MediaVolumeProviderImpl(context).setVolume(volume) }
    }

    fun showMicrophoneInUseDialog(onRetry: () -> Unit) = showInterruption(Interruption.MIC_IN_USE) {
        titleTv.setText(R.string.mimi_interruption_microphone_in_use_title)
        descriptionTv.setText(R.string.mimi_interruption_microphone_in_use_desc)
        actionBtn.setText(R.string.mimi_generic_action_retry)
        // Retry leaves the sheet open; it closes only when the caller dismisses it or shows
        // another.
        actionBtn.setOnClickListener { onRetry() }
    }

    fun showDisableLoudnessInterruptionDialog(onDisable: () -> Unit) = showInterruption(Interruption.LOUDNESS_DISABLE) {
        titleTv.setText(R.string.mimi_interruption_ambient_noise_alert_title)
        descriptionTv.setText(R.string.mimi_interruption_ambient_noise_alert_description)
        actionBtn.setText(R.string.mimi_interruption_ambient_noise_troubleshoot_confirmation_action_continue)
        // As with retry, the sheet stays until the caller dismisses it or replaces it.
        actionBtn.setOnClickListener { onDisable() }
    }

    fun showEnvironmentMeterDialog(
        lifecycleOwner: LifecycleOwner,
        controller: EnvironmentMeterController,
        loudnessLimit: AmbientLoudnessRating,
        listener: EnvironmentMeterDialogManager.Listener,
    ) {
        // Inflated against a throwaway FrameLayout so the root's layout params resolve, without
        // attaching the root to it.
        val binding = MimiDialogEnvironmentMeterBinding.inflate(LayoutInflater.from(context), android.widget.FrameLayout(context), false)
        binding.title.setText(R.string.mimi_interruption_ambient_noise_title_loud)
        binding.message.setText(R.string.mimi_interruption_ambient_noise_message_loud)
        binding.actionButton.setText(R.string.mimi_interruption_ambient_noise_troubleshoot_confirmation_action_continue)
        binding.actionButton.setOnClickListener { listener.onCantFindQuietPlace() }
        // The observer lives as long as the lifecycle owner, not the sheet, so it keeps receiving
        // rates after the sheet closes; the current check below stops it from acting then.
        controller.loudnessAverageRate.observe(lifecycleOwner) { rate ->
            binding.environmentMeterInc.ambientNoiseIndicator.progress = (rate.value + 1) * 33
            // Reports a quiet place only while LOUDNESS is the shown interruption and the average
            // is at or below the limit. With a limit value of 1, averages 0 and 1 pass and 2 does
            // not.
            if (rate.value <= loudnessLimit.value && current == Interruption.LOUDNESS) listener.onFoundQuietPlace()
        }
        // Going through show() closes any earlier sheet and reports the LOUDNESS start like any
        // other interruption.
        show(Interruption.LOUDNESS, BottomSheetDialog(context).apply { setContentView(binding.root) })
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
        // onFinish runs after the sheet is gone and before current is cleared; when nothing is
        // shown, no callback fires.
        current?.let(onFinish)
        current = null
    }

    /** Shows that the interruption is over for a moment, then closes its dialog. */
    suspend fun dismissWithSuccess() {
        // Sets the connected title whatever the interruption is. If the sheet has no titleTv view,
        // the lookup gives null and only the delay and dismissal happen.
        dialog?.findViewById<android.widget.TextView>(R.id.titleTv)?.setText(R.string.mimi_interruption_headphones_connection_title_connected)
        // Waits SUCCESS_MS, 1000 ms. If the calling coroutine is cancelled during the delay,
        // dismissDialog never runs and the sheet stays open.
        delay(SUCCESS_MS)
        dismissDialog()
    }

    private fun showInterruption(interruption: Interruption, bind: MimiDialogInterruptionBinding.() -> Unit) {
        val binding = MimiDialogInterruptionBinding.inflate(LayoutInflater.from(context), null, false)
        // Optional sections start hidden, so each kind shows only what its bind block turns on.
        binding.volumeSeekbar.isVisible = false
        binding.connectivitySection.isVisible = false
        binding.secondaryActionBtn.isVisible = false
        binding.bind()
        show(interruption, BottomSheetDialog(context).apply { setContentView(binding.root) })
    }

    private fun show(interruption: Interruption, next: BottomSheetDialog) {
        dialog?.dismiss()
        // The same kind shown again, such as a second VOLUME sheet, swaps the dialog with no
        // callbacks. A new kind first finishes the old one and then starts the new one.
        if (current != interruption) { current?.let(onFinish); onStart(interruption) }
        current = interruption
        // Non-cancelable: back presses and outside taps cannot close it, so an interruption ends
        // only through this manager.
        dialog = next.apply { setCancelable(false); show() }
    }

    /**
     * How long dismissWithSuccess shows the success title, in milliseconds.
     */
    companion object { const val SUCCESS_MS = 1000L }
}
