package io.mimi.sdk.profile.personalized

import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import com.google.android.material.snackbar.Snackbar
import io.mimi.sdk.profile.processing.ProcessingViewModel
import io.mimi.sdk.profile.processing.UiState
import io.mimi.sdk.profile.processing.hasFailure

/** Enabled views show fully, disabled ones dimmed and untouchable. */
fun View.applyEnabledState(isEnabled: Boolean) {
    this.isEnabled = isEnabled
    alpha = if (isEnabled) 1f else 0.4f
}

/**
 * Binds the on/off switch and the intensity slider to the processing model until the calling
 * coroutine ends: the model's state sets them, the user's changes go to the model, a failure
 * shows the snackbar.
 */
internal suspend fun bindProcessingViewModel2(
    processingViewModel: ProcessingViewModel,
    switch: CompoundButton,
    seekBar: SeekBar,
    errorSnackbar: Snackbar,
    onIsEnabledChange: (Boolean) -> Unit,
    onIntensityChange: (Int) -> Unit,
) {
    // A click listener rather than a checked-change one, so setting isChecked from the state below
    // isn't reported as a user action.
    switch.setOnClickListener {
        processingViewModel.trackPersonalizationToggle(switch.isChecked)
        processingViewModel.onAction(ProcessingViewModel.Action.SwitchUserPersonalization(switch.isChecked))
    }
    seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        // Every progress change updates the caller, including changes set from the state. Only
        // releasing the thumb sends the value to the model.
        override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) = onIntensityChange(progress)
        override fun onStartTrackingTouch(bar: SeekBar) {}
        override fun onStopTrackingTouch(bar: SeekBar) =
            processingViewModel.onAction(ProcessingViewModel.Action.SetIntensity(bar.progress))
    })
    // collect returns only when the caller's coroutine ends. The finally block then detaches both
    // listeners.
    try {
        processingViewModel.uiState.collect { state ->
            val available = state as? UiState.ProcessingSessionAvailable
            // Without a session the switch is disabled and off, and the slider keeps its last
            // value.
            switch.isEnabled = available != null
            switch.isChecked = available?.isEnabled == true
            available?.let { seekBar.progress = it.intensity; onIntensityChange(it.intensity) }
            onIsEnabledChange(available?.isEnabled == true)
            // The snackbar shows again for every state that carries a failure.
            if (available?.hasFailure() == true) errorSnackbar.show()
        }
    } finally {
        switch.setOnClickListener(null)
        seekBar.setOnSeekBarChangeListener(null)
    }
}
