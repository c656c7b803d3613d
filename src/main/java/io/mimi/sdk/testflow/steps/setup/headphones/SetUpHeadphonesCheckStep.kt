/*
 * Shows whether headphones are the current audio output and lets the user go on only while they
 * are. onCreate records that the screen appeared, inflates the content, and drives the status
 * text, the image and the Next button from one show function. show runs first with a one-off
 * reading of the audio outputs and then with every change the observer reports. The observer is
 * registered in onCreate and unregistered in onDestroy, so it is held only while the step's screen
 * exists.
 */
package io.mimi.sdk.testflow.steps.setup.headphones

import android.content.Context
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiContentSetupHeadsetsCheckBinding
import io.mimi.sdk.testflow.steps.TestFlowStep
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesCheckAppearsUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesCheckSetUseCase
import io.mimi.sdk.testflow.util.HeadsetConnectivityObserver
import io.mimi.sdk.ux.util.UiUtils.onTap

/** Asks for headphones to be put on; goes on once headphones are the audio output. */
internal class SetUpHeadphonesCheckStep(
    private val context: Context,
    private val trackTestSetupHeadphonesCheckAppearsUseCase: TrackTestSetupHeadphonesCheckAppearsUseCase,
    private val trackTestSetupHeadphonesCheckSetUseCase: TrackTestSetupHeadphonesCheckSetUseCase,
) : TestFlowStep() {
    private val observer = HeadsetConnectivityObserver()

    override fun onCreate() {
        trackTestSetupHeadphonesCheckAppearsUseCase()
        val binding = content.inflate(R.layout.mimi_content_setup_headsets_check, MimiContentSetupHeadsetsCheckBinding::bind)
        buttons.actionButton.setText(R.string.mimi_generic_action_next)
        // Tapping records the headphones-set event and then moves on; show keeps this button
        // disabled while no headphones are connected.
        buttons.actionButton.onTap { trackTestSetupHeadphonesCheckSetUseCase(); next() }
        val show = { connected: Boolean ->
            binding.setUpEnvironmentStatusText.setText(
                if (connected) R.string.mimi_interruption_headphones_connection_title_connected
                else R.string.mimi_interruption_headphones_connection_title_disconnected)
            binding.setUpEnvironmentImage.isActivated = connected
            buttons.actionButton.isEnabled = connected
        }
        // The starting state comes from a direct query, because the observer's listener runs only
        // from device added or removed callbacks.
        show(HeadsetConnectivityObserver.isConnected(context.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager))
        observer.start(context) { show(it) }
    }

    /**
     * Unregisters the device callback before the base teardown, so show is no longer called for
     * this screen.
     */
    override fun onDestroy() { observer.stop(context); super.onDestroy() }
}
