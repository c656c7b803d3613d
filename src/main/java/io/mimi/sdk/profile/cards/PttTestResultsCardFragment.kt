/*
 * Shows or hides this fragment's card view from the PTT view model's UI state, and opens the PTT
 * results bottom dialog when the card is tapped. Once the view exists, the fragment collects
 * uiState for as long as its lifecycle is at least CREATED. A Hidden state hides the card and
 * clears its click listener. A Shown state makes the card visible and binds a throttled tap to the
 * result it carries.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.SharedThrottler
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.results.ptt.PTTResultsBottomDialogFragment
import io.mimi.sdk.ux.util.UiUtils

class PttTestResultsCardFragment : Fragment(R.layout.mimi_fragment_ptt_results_card) {

    private val pttVisualizationViewModel: PttVisualizationCardViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchOnLifecycle(Lifecycle.State.CREATED) {
            pttVisualizationViewModel.uiState.collect { uiState ->
                when (uiState) {
                    PttVisualizationCardViewModel.UiState.Hidden -> hideCard()
                    is PttVisualizationCardViewModel.UiState.Shown -> showCard(uiState)
                }
            }
        }
    }

    private fun hideCard() {
        // Hidden also removes the click listener, so a hidden card cannot open a dialog for an
        // older result.
        view?.isVisible = false
        view?.setOnClickListener(null)
    }

    private fun showCard(uiState: PttVisualizationCardViewModel.UiState.Shown) {
        // requireView throws if there is no view, unlike the null-safe calls in hideCard.
        requireView().isVisible = true
        updatePttResults(uiState.pttTestResult)
    }

    private fun updatePttResults(pttResult: MimiTestResults.MimiPTTTestResult) {
        with(UiUtils) {
            // Each Shown emission binds the tap again, so the tap opens the result from the most
            // recent state. The tap goes through the shared throttler.
            view?.onTap(SharedThrottler.throttler) { showPttBottomDialog(pttResult) }
        }
    }

    private fun showPttBottomDialog(pttResult: MimiTestResults.MimiPTTTestResult) {
        // The tracking event is sent on every tap, just before the dialog is shown.
        pttVisualizationViewModel.trackProfileLaunchPersonalization()
        PTTResultsBottomDialogFragment
            .instance(pttResult)
            .show(parentFragmentManager, "io.mimi.sdk.profile.personalized.RESULTS_DIALOG")
    }

}
