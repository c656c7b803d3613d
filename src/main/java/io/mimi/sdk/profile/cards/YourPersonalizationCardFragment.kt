/*
 * Shows or hides a card of personalization sound-level bars, driven by the UI state that
 * YourPersonalizationCardViewModel emits. Once the view exists, each Hidden state hides the root
 * view, clears the bars and removes its click listener. Each Shown state makes the view visible,
 * fills the bars and sets a throttled tap. The tap logs an analytics event and opens a bottom
 * dialog with the same levels.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.SharedThrottler
import io.mimi.sdk.profile.cards.YourPersonalizationCardViewModel.UiState.Hidden
import io.mimi.sdk.profile.cards.YourPersonalizationCardViewModel.UiState.Shown
import io.mimi.sdk.profile.databinding.MimiFragmentYourPersonalizationCardBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.results.mt.PersonalizationResultsWithLevelsBottomDialogFragment
import io.mimi.sdk.ux.util.UiUtils.onTap

internal class YourPersonalizationCardFragment : Fragment(R.layout.mimi_fragment_your_personalization_card) {

    private val binding by viewBinding(MimiFragmentYourPersonalizationCardBinding::bind)

    private val yourPersonalizationCardViewModel: YourPersonalizationCardViewModel by viewModels()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Each collected state acts directly on the fragment's root view. Hidden is matched by
        // equality because it is a single object, and Shown is matched by type so that its levels
        // can be read.
        launchOnLifecycle(Lifecycle.State.CREATED) {
            yourPersonalizationCardViewModel.uiState.collect { uiState ->
                if (uiState == Hidden) {
                    hideCard()
                } else if (uiState is Shown) {
                    showCard(uiState)
                }
            }
        }
    }

    private fun hideCard() {
        requireView().run {
            visibility = View.GONE
            // The bars are cleared so that a hidden card keeps no stale levels, and the listener
            // is removed so that a hidden card cannot open the dialog.
            updateLevels(listOf())
            setOnClickListener(null)
        }
    }

    private fun showCard(uiState: Shown) {
        requireView().run {
            visibility = View.VISIBLE
            updateLevels(uiState.levels)
            // The lambda captures the levels of this Shown state, so the next Shown state sets a
            // new handler with its own levels.
            onTap(SharedThrottler.throttler) {
                showPersonalizationDescription(uiState.levels)
            }
        }
    }

    private fun updateLevels(levels: List<PersonalizationLevelsItem>) {
        binding.soundLevelBars.levels = levels
    }

    private fun showPersonalizationDescription(visualization: List<PersonalizationLevelsItem>) {
        yourPersonalizationCardViewModel.trackProfileLaunchPersonalization()
        // The dialog goes on the parent fragment manager under the fixed tag below.
        val fragment = PersonalizationResultsWithLevelsBottomDialogFragment.instance(visualization)
        fragment.show(
            parentFragmentManager,
            PERSONALIZATION_RESULT_DIALOG_FRAGMENT_TAG
        )
    }

    companion object {
        private const val PERSONALIZATION_RESULT_DIALOG_FRAGMENT_TAG = "io.mimi.sdk.profile.personalized.RESULTS_DIALOG"
    }
}
