/*
 * Shows the latest test's issues unless the user cleared them for that same test. While the view
 * is started, each issues state sets the card's visibility and, when shown, the count text and the
 * tap handlers. Clearing stores the current test timestamp in the UI preferences model. Test again
 * is bound once and starts the hearing test.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentProfileTestIssuesCardBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.onboarding.ResultIssuesCardViewModel
import io.mimi.sdk.profile.results.issues.TestResultIssuesDialogFragment
import io.mimi.sdk.profile.results.model.uiData
import io.mimi.sdk.profile.testflow.startTestFlowForVisualization
import io.mimi.sdk.ux.util.UiUtils.onTap

/**
 * Profile card for the latest test's issues: a tap lists them, swiping reveals "clear" (hides the
 * card until a later test has issues) and "test again".
 */
internal class ProfileTestIssuesCardFragment : Fragment(R.layout.mimi_fragment_profile_test_issues_card) {
    private val viewModel by viewModels<ResultIssuesCardViewModel>()
    private val uiPreferences by viewModels<UiPreferencesViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = MimiFragmentProfileTestIssuesCardBinding.bind(view)
        // Hidden until the first state arrives, so a cleared or empty card doesn't flash into
        // view.
        view.isVisible = false
        viewLifecycleOwner.launchOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.resultIssuesState.collect { data ->
                val shown = data != null && data.mostRecentTestWithIssuesTimestamp > (uiPreferences.lastHiddenTestResultIssuesTimestamp ?: Long.MIN_VALUE)
                view.isVisible = shown
                if (data == null || !shown) return@collect
                val issues = data.uiData()
                binding.profileWarnCard.messageTv.text =
                    resources.getQuantityString(R.plurals.mimi_result_issues_bulletin_subtitle_format, issues.size, issues.size)
                binding.profileWarnCard.cardView.onTap {
                    // Bound on each emission with that emission's issues, so the sheet lists the
                    // current ones.
                    TestResultIssuesDialogFragment.instance(issues).show(childFragmentManager, TestResultIssuesDialogFragment::class.java.name)
                }
                binding.clearTv.onTap {
                    // Storing this timestamp keeps the card hidden until a test with a later
                    // timestamp reports issues.
                    uiPreferences.lastHiddenTestResultIssuesTimestamp = data.mostRecentTestWithIssuesTimestamp
                    view.isVisible = false
                }
            }
        }
        binding.testAgainTv.onTap {
            viewModel.launchTest(ProfileTestIssuesCardFragment::class.java.simpleName)
            startTestFlowForVisualization {}
        }
    }
}
