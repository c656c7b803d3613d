/*
 * Lets the user set the system media volume with a slider while a practice script plays, then
 * keeps that volume for the rest of the test. The slider starts at the current media volume and
 * writes user moves straight to the provider. The play button starts a practice script on the
 * engine, and the troubleshoot button only tracks the tap and shows a hint. Next reads the volume
 * back, stores it in InterruptionManager.desiredVolume and moves on; onDestroy stops the engine.
 */
package io.mimi.sdk.testflow.steps.volumeadjustment

import android.content.Context
import android.widget.SeekBar
import io.mimi.hte.EarSideType
import io.mimi.hte.TestScriptType
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.databinding.MimiContentVolumeAdjustmentBinding
import io.mimi.sdk.testflow.hte.HearingTestEngine
import io.mimi.sdk.testflow.shared.InterruptionManager
import io.mimi.sdk.testflow.shared.volume.MediaVolumeProviderImpl
import io.mimi.sdk.testflow.steps.TestFlowStep
import io.mimi.sdk.testflow.steps.analytics.*
import io.mimi.sdk.ux.util.UiUtils.onTap

/**
 * Sets the media volume for the test: the user plays the practice tone and moves the slider until
 * it is comfortable. The volume set here is the one the interruptions then hold the test to.
 */
internal class SetUpVolumeAdjustmentStep(
    private val context: Context,
    private val testType: TestType,
    private val hearingTestEngine: HearingTestEngine,
    private val trackSetupVolumeAdjustAppearUseCase: TrackSetupVolumeAdjustAppearUseCase,
    private val trackSetupVolumeAdjustStartUseCase: TrackSetupVolumeAdjustStartUseCase,
    private val trackSetupVolumeAdjustTroubleshootUseCase: TrackSetupVolumeAdjustTroubleshootUseCase,
    private val trackTestSetupVolumeAdjustSetUseCase: TrackSetupVolumeAdjustSetUseCase,
    private val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    private val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
) : TestFlowStep() {
    override fun onCreate() {
        trackSetupVolumeAdjustAppearUseCase()
        val volumes = MediaVolumeProviderImpl(context)
        val binding = content.inflate(R.layout.mimi_content_volume_adjustment, MimiContentVolumeAdjustmentBinding::bind)
        val (volume, max) = volumes.getCurrentAndMaxVolume()
        binding.volumeSeekbar.setVolume(volume, max)
        binding.volumeSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only user moves are written, so setting the slider's position in code does not
            // change the media volume.
            override fun onProgressChanged(s: SeekBar?, progress: Int, fromUser: Boolean) { if (fromUser) volumes.setVolume(progress) }
            override fun onStartTrackingTouch(s: SeekBar?) {}
            override fun onStopTrackingTouch(s: SeekBar?) {}
        })
        binding.volumeAdjustActionButton.setText(R.string.mimi_flow_setup_volumeadjustment_action_play)
        binding.volumeAdjustActionButton.onTap {
            trackSetupVolumeAdjustStartUseCase()
            // Each tap initialises the engine again with the practice script that matches the test
            // type (PTT, or otherwise MT) on the left ear, then starts it.
            hearingTestEngine.initOrThrow(context, if (testType == TestType.PTT) TestScriptType.PTT_PRACTICE else TestScriptType.MT_PRACTICE, EarSideType.LEFT)
            hearingTestEngine.start()
        }
        binding.cantHearSoundButton.onTap {
            trackSetupVolumeAdjustTroubleshootUseCase()
            binding.volumeAdjustActionFeedback.setText(R.string.mimi_interruption_troubleshoot_sound_message)
        }
        buttons.actionButton.setText(R.string.mimi_flow_setup_volume_adjustment_button_label)
        buttons.actionButton.onTap {
            // The value is read again from the provider, not taken from the slider's position.
            val set = volumes.getCurrentAndMaxVolume().first
            InterruptionManager.desiredVolume = set
            trackTestSetupVolumeAdjustSetUseCase(set)
            next()
        }
    }

    /**
     * Stops the engine started by the play button; this runs even when play was never tapped.
     */
    override fun onDestroy() { hearingTestEngine.stop(); super.onDestroy() }
}
