/*
 * Onboarding card whose single button records the tap with its view model and then starts the
 * hearing test. It passes a callback that shows or hides the card's progress indicator.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentCreateHearingIdCardBinding
import io.mimi.sdk.profile.onboarding.CreateHearingIdCardViewModel
import io.mimi.sdk.profile.testflow.startTestFlowForVisualization
import io.mimi.sdk.ux.util.UiUtils.onTap

/** Onboarding card: create a Hearing ID by taking the hearing test. */
internal class CreateHearingIdCardFragment : Fragment(R.layout.mimi_fragment_create_hearing_id_card) {
    private val viewModel by viewModels<CreateHearingIdCardViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = MimiFragmentCreateHearingIdCardBinding.bind(view)
        binding.testEarsBtn.onTap {
            viewModel.testEarsTap()
            // The first lambda's Boolean drives the progress indicator's visibility; the empty
            // trailing lambda adds no follow-up here.
            startTestFlowForVisualization({ binding.createIdProgressIndicator.isVisible = it }) {}
        }
    }
}
