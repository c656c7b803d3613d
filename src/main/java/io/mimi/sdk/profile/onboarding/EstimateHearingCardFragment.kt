/*
 * Lets the user pick a year of birth, submits it through the view model, then tracks onboarding
 * completion. While the submission runs, the button is disabled and a progress indicator shown.
 * Both are restored whatever the outcome, and a failure shows an error dialog.
 */
package io.mimi.sdk.profile.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentEstimateHearingCardBinding
import io.mimi.sdk.profile.displaySomethingWrongDialog
import io.mimi.sdk.ux.util.UiUtils.onTap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import java.util.Calendar

/** Onboarding card: estimate the hearing from the year of birth. */
internal class EstimateHearingCardFragment : Fragment(R.layout.mimi_fragment_estimate_hearing_card) {
    private val viewModel by viewModels<EstimateHearingCardViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = MimiFragmentEstimateHearingCardBinding.bind(view)
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        binding.numberPicker.apply {
            // With current year Y the range is Y−100 to Y−13, starting at Y−40, and the wheel
            // stops at the ends instead of wrapping.
            minValue = thisYear - 100; maxValue = thisYear - 13; value = thisYear - 40; wrapSelectorWheel = false
        }
        binding.saveEstimateQuickly.onTap {
            binding.estimateQuicklyProgressIndicator.isVisible = true
            // Disabled so a second tap can't submit again while one call runs.
            binding.saveEstimateQuickly.isEnabled = false
            // The view's lifecycle scope cancels the submission when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    viewModel.submitYearOfBirth(binding.numberPicker.value)
                    // Tracked only when the submission returned without throwing.
                    viewModel.trackOnboardingComplete()
                } catch (e: Exception) {
                    // Cancellation is rethrown so the coroutine ends instead of showing an error
                    // dialog for it.
                    if (e is CancellationException) throw e
                    displaySomethingWrongDialog(requireContext(), R.string.mimi_profile_state_onboarding_error_estimate_message)
                } finally {
                    // Finally runs on success, failure and cancellation alike.
                    binding.estimateQuicklyProgressIndicator.isVisible = false
                    binding.saveEstimateQuickly.isEnabled = true
                }
            }
        }
    }
}
