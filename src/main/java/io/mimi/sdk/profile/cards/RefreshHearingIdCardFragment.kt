/*
 * Card whose button reports a test launch to the view model, tagged with this class's simple name,
 * then starts the hearing test.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentRefreshHearingIdCardBinding
import io.mimi.sdk.profile.onboarding.RefreshYourHearingIdCardViewModel
import io.mimi.sdk.profile.testflow.startTestFlowForVisualization
import io.mimi.sdk.ux.util.UiUtils.onTap

/** Profile card: take the hearing test again to renew the Hearing ID. */
internal class RefreshHearingIdCardFragment : Fragment(R.layout.mimi_fragment_refresh_hearing_id_card) {
    private val viewModel by viewModels<RefreshYourHearingIdCardViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MimiFragmentRefreshHearingIdCardBinding.bind(view).renewTestBtn.onTap {
            viewModel.launchTest(RefreshHearingIdCardFragment::class.java.simpleName)
            // The empty trailing lambda adds no follow-up of its own once the test flow is
            // started.
            startTestFlowForVisualization {}
        }
    }
}
