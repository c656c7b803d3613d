/*
 * Shows a sound personalization card where the user can switch personalization on or off, set its
 * intensity and pick a softer, recommended or richer preset. Presets are requested from a
 * fragment-scoped ProcessingViewModel on attach, and its uiState flow decides which preset buttons
 * are visible and which one is selected. Button taps mark the choice locally and pass the preset
 * to that same view model. The switch and seek bar are wired through bindProcessingViewModel2,
 * whose callbacks enable or grey out buttons, labels, slider and player together. An
 * activity-scoped PersonalizedProfileViewModel receives appear, disappear and playback tracking
 * and refreshes the user on every resume.
 */
package io.mimi.sdk.profile.cards

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentSoundPersonalizationCardBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.personalizationErrorSnack
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.profile.personalized.applyEnabledState
import io.mimi.sdk.profile.personalized.bindProcessingViewModel2
import io.mimi.sdk.profile.processing.PresetType
import io.mimi.sdk.profile.processing.ProcessingViewModel
import io.mimi.sdk.ux.util.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SoundPersonalizationCardFragment : Fragment(R.layout.mimi_fragment_sound_personalization_card) {

    /**
     * Scoped to the host activity, so this instance outlives the fragment and its view.
     */
    private val personalizedProfileViewModel: PersonalizedProfileViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so each card instance holds its own processing and preset state.
     */
    private val processingViewModel: ProcessingViewModel by viewModels()
    private val binding: MimiFragmentSoundPersonalizationCardBinding by viewBinding(MimiFragmentSoundPersonalizationCardBinding::bind)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before any view exists, so the preset request starts early. Its results reach the
        // UI only through the uiState collection in observeUiEvents.
        processingViewModel.fetchUpDownPresets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built once per view and handed to the binding helper rather than recreated for each
        // error.
        val errorSnackbar = personalizationErrorSnack(binding.rootLayout, false)
        // Uses STARTED, whereas observeUiEvents uses CREATED.
        launchOnLifecycle(Lifecycle.State.STARTED) {
            bindProcessingViewModel2(
                processingViewModel,
                binding.personalizationSwitch2,
                binding.mimiPersonalizationSeekBar,
                errorSnackbar,
                ::handleIsEnabledChange,
                ::handleIntensitySliderChange
            )
        }

        setupMediaPlayer()
        setupViews()
        observeUiEvents()
    }

    private fun setupMediaPlayer() {
        // When the player is hidden, no play listener is set, so trackPlaySet is never called.
        if (personalizedProfileViewModel.shouldShowSoundPlayer()) {
            binding.mimiPlayerView.setOnPlaySelected { isPlayingFirstOption ->
                personalizedProfileViewModel.trackPlaySet(isPlayingFirstOption)
            }
        } else {
            binding.mimiPlayerView.isVisible = false
        }
    }

    /**
     * Callback for enabled-state changes. It covers the preset buttons and labels here, and the
     * player and slider through handlePlayerIsEnabledChange.
     */
    private fun handleIsEnabledChange(isEnabled: Boolean) {
        handlePresetButtonsForEnabled(isEnabled)
        handleLabelsForEnabled(isEnabled)
        handlePlayerIsEnabledChange(isEnabled)
    }

    private fun handleLabelsForEnabled(isEnabled: Boolean) {
        with(binding) {
            txtLabelSofter.applyEnabledState(isEnabled)
            txtLabelRecommended.applyEnabledState(isEnabled)
            txtLabelRicher.applyEnabledState(isEnabled)
        }
    }

    private fun handlePresetButtonsForEnabled(isEnabled: Boolean) {
        with(binding) {
            btnPresetSofter.applyEnabledState(isEnabled)
            btnPresetRecommended.applyEnabledState(isEnabled)
            btnPresetRicher.applyEnabledState(isEnabled)
        }
    }

    private fun handlePlayerIsEnabledChange(isEnabled: Boolean) {
        binding.mimiPlayerView.handlePersonalizationEnabled(isEnabled)
        // The slider is toggled here, so the player and the intensity controls always change their
        // enabled state together.
        handleSliderForEnabled(isEnabled)
    }

    private fun handleIntensitySliderChange(progress: Int) {
        // The progress is appended unchanged. For example, 40 produces the label text followed by
        // " - 40%".
        binding.mimiIntensitySliderTitle.text = requireContext().getString(R.string.mimi_profile_finetuning_intensity_slider_label) + " - $progress%"
    }

    private fun handleSliderForEnabled(isEnabled: Boolean) {
        with(binding) {
            mimiIntensitySliderTitle.applyEnabledState(isEnabled)
            mimiPersonalizationSeekBar.applyEnabledState(isEnabled)
        }
    }

    override fun onResume() {
        super.onResume()
        personalizedProfileViewModel.trackPersonalizationProfileAppear()
        // The refresh runs on the IO dispatcher within lifecycleScope. It is not cancelled by
        // onPause, only when that scope ends.
        lifecycleScope.launch(Dispatchers.IO) {
            personalizedProfileViewModel.refreshUser()
        }
    }

    override fun onPause() {
        super.onPause()
        personalizedProfileViewModel.trackPersonalizationProfileDisappear()
        // Stops playback whenever the card leaves the foreground, so audio does not keep playing
        // behind other screens.
        binding.mimiPlayerView.stopAudio()
    }

    private fun setupViews() {
        handlePresetButtons()
    }

    private fun handlePresetButtons() {
        with(binding) {
            with(UiUtils) {
                // The selection is shown before the view model is told. A later uiState emission
                // reapplies presetSelection and can replace this choice.
                btnPresetSofter.onClick {
                    selectSofterButtonInGroup()
                    processingViewModel.selectUpDownPreset(PresetType.SOFTER)
                }

                btnPresetRecommended.onClick {
                    selectRecommendedButtonInGroup()
                    processingViewModel.selectUpDownPreset(PresetType.RECOMMENDED)
                }

                btnPresetRicher.onClick {
                    selectRicherButtonInGroup()
                    processingViewModel.selectUpDownPreset(PresetType.RICHER)
                }
            }
        }
    }

    /**
     * Each of these three helpers selects exactly one button and clears the other two, so the
     * buttons behave like a radio group.
     */
    private fun selectSofterButtonInGroup() = with(binding) {
        btnPresetSofter.isSelected = true
        btnPresetRecommended.isSelected = false
        btnPresetRicher.isSelected = false
    }

    private fun selectRecommendedButtonInGroup() = with(binding) {
        btnPresetSofter.isSelected = false
        btnPresetRecommended.isSelected = true
        btnPresetRicher.isSelected = false
    }

    private fun selectRicherButtonInGroup() = with(binding) {
        btnPresetSofter.isSelected = false
        btnPresetRecommended.isSelected = false
        btnPresetRicher.isSelected = true
    }

    private fun observeUiEvents() {
        // Every emission reapplies visibility and selection from scratch. collectLatest drops work
        // for a state that a newer one has superseded.
        launchOnLifecycle(Lifecycle.State.CREATED) {
            processingViewModel.uiState.collectLatest { uiState ->

                with(binding) {
                    val presetAvailability = uiState.fineTuningState.presetAvailability

                    // For example, if softer and recommended are available and richer is not, the
                    // group is shown and only the richer button and label are hidden.
                    if (presetAvailability.hasMultipleAvailablePresets()) {
                        presetBtnGroupBackground.isVisible = true
                        presetTextLabelGroup.isVisible = true

                        btnPresetSofter.isVisible = presetAvailability.softer
                        txtLabelSofter.isVisible = presetAvailability.softer

                        btnPresetRecommended.isVisible = presetAvailability.recommended
                        txtLabelRecommended.isVisible = presetAvailability.recommended

                        btnPresetRicher.isVisible = presetAvailability.richer
                        txtLabelRicher.isVisible = presetAvailability.richer
                    } else {
                        // do not show the preset buttons group
                        // if there is one (or none) preset available
                        presetBtnGroupBackground.isVisible = false
                        presetTextLabelGroup.isVisible = false
                    }

                    // A selection that matches none of the three branches leaves the current
                    // button selection unchanged.
                    when (uiState.fineTuningState.presetSelection) {
                        PresetType.SOFTER -> selectSofterButtonInGroup()
                        PresetType.RECOMMENDED -> selectRecommendedButtonInGroup()
                        PresetType.RICHER -> selectRicherButtonInGroup()
                        else -> {}
                    }
                }
            }
        }
    }
}
