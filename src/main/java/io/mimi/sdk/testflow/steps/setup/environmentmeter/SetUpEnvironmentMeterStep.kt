/*
 * Shows a live loudness meter and passes on the accepted rating when the user continues. onCreate
 * sets up the next button and an observer on the controller's averaged rating. It then checks the
 * microphone permission, asks for it if it is missing and tries to start the meter. onResume tries
 * again whenever the meter group is hidden, which picks up a permission granted in the meantime.
 * The controller is shut down in onDestroy.
 */
package io.mimi.sdk.testflow.steps.setup.environmentmeter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.view.isVisible
import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiContentSetupEnvironmentMeterBinding
import io.mimi.sdk.testflow.shared.environmentmeter.EnvironmentMeterController
import io.mimi.sdk.testflow.shared.environmentmeter.HteAmbientMonitor
import io.mimi.sdk.testflow.steps.TestFlowStep
import io.mimi.sdk.testflow.steps.analytics.*
import io.mimi.sdk.ux.util.UiUtils.onTap

/**
 * Measures the surroundings with the microphone and asks for a quiet place; the rating accepted
 * here (at least moderate) becomes the loudness limit that interrupts the test runs.
 */
internal class SetUpEnvironmentMeterStep(
    private val context: Context,
    private val onInterruptionEnvironmentMeterConfigCreated: (AmbientLoudnessRating) -> Unit,
    private val trackTestSetupEnvironmentPromptAppearUseCase: TrackTestSetupEnvironmentPromptAppearUseCase,
    private val trackTestSetupMicPermissionRequestUseCase: TrackTestSetupMicPermissionRequestUseCase,
    private val trackTestSetupMicPermissionFailureUseCase: TrackTestSetupMicPermissionFailureUseCase,
    private val trackTestSetupEnvironmentSetUseCase: TrackTestSetupEnvironmentSetUseCase,
    private val trackTestSetupActivationFailureUseCase: TrackTestSetupActivationFailureUseCase,
    private val trackTestSetupStartUseCase: TrackTestSetupStartUseCase,
    private val trackTestSetupDevicePromptViewEffectsExplainerUseCase: TrackTestSetupDevicePromptViewEffectsExplainerUseCase,
    private val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    private val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
) : TestFlowStep() {
    private val controller = EnvironmentMeterController(context, HteAmbientMonitor())
    /**
     * The field always holds the latest published rating, so pressing next before any reading
     * reports QUIET.
     */
    private var rating = AmbientLoudnessRating.QUIET
    private lateinit var binding: MimiContentSetupEnvironmentMeterBinding

    override fun onCreate() {
        trackTestSetupStartUseCase()
        trackTestSetupEnvironmentPromptAppearUseCase()
        binding = content.inflate(R.layout.mimi_content_setup_environment_meter, MimiContentSetupEnvironmentMeterBinding::bind)
        buttons.actionButton.setText(R.string.mimi_generic_action_next)
        buttons.actionButton.onTap {
            trackTestSetupEnvironmentSetUseCase(rating)
            // maxOf compares the enum constants by declaration order, so a rating declared before
            // MODERATE is raised to MODERATE and later ones pass unchanged.
            onInterruptionEnvironmentMeterConfigCreated(maxOf(rating, AmbientLoudnessRating.MODERATE))
            next()
        }
        // LiveData delivers only while the owner is at least STARTED, so readings appear once
        // onResume has moved the step to RESUMED. The observer is removed when the step reaches
        // DESTROYED.
        controller.loudnessAverageRate.observe(this) { rate ->
            rating = rate
            // Example: a rating whose value is 1 sets the indicator to (1 + 1) * 33 = 66.
            binding.ambientNoiseIndicator.progress = (rate.value + 1) * 33
            binding.tvLevelQuiet.isActivated = rate == AmbientLoudnessRating.QUIET
            binding.tvLevelOk.isActivated = rate == AmbientLoudnessRating.MODERATE
            binding.tvLevelLoud.isActivated = rate == AmbientLoudnessRating.LOUD
            // A LOUD reading disables next, so the step cannot be passed while the meter reads
            // loud.
            buttons.actionButton.isEnabled = rate != AmbientLoudnessRating.LOUD
        }
        val granted = context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        trackTestSetupMicPermissionRequestUseCase(granted)
        // startMeter runs at once with the answer from before the request. Without permission it
        // shows the permission group until a later onResume finds the permission granted.
        if (!granted) activity.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 0)
        startMeter(granted)
    }

    override fun onResume() {
        super.onResume()
        if (!binding.groupNoiseMeter.isVisible) startMeter(context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
    }

    private fun startMeter(granted: Boolean) {
        binding.groupMicPermission.isVisible = !granted
        binding.groupNoiseMeter.isVisible = granted
        // Without permission the meter is not started, and the failure is tracked again on each
        // call, including every onResume while permission stays denied.
        if (!granted) { trackTestSetupMicPermissionFailureUseCase(); return }
        try {
            // setup empties the readings window before the monitor starts, and averaging over the
            // last four ratings is turned on.
            controller.setup(); controller.start(true)
        } catch (e: UnsupportedOperationException) {
            trackTestSetupActivationFailureUseCase(e)
            // The meter group stays visible after this failure, so onResume does not retry the
            // start.
            binding.groupMicPermission.isVisible = true
        }
    }

    override fun onDestroy() { controller.onDestroy(); super.onDestroy() }
}
