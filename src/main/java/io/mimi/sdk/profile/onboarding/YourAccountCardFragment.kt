/*
 * Shows the signed-in user's email and opens the account portal. A tap asks the view model to load
 * the portal URL, and its UI state then drives the screen. Loading shows a progress indicator.
 * Loaded opens the URL in a viewing activity, and Error shows a dialog. In both cases the result
 * is reported as handled to the view model before acting.
 */
package io.mimi.sdk.profile.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentYourAccountCardBinding
import io.mimi.sdk.profile.displaySomethingWrongDialog
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.utils.asFlowV2
import io.mimi.sdk.ux.util.UiUtils.onTap
import kotlinx.coroutines.launch

/** Profile card for a signed-in user: the account's email and the account portal. */
internal class YourAccountCardFragment : Fragment(R.layout.mimi_fragment_your_account_card) {
    private val viewModel by viewModels<YourAccountCardViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = MimiFragmentYourAccountCardBinding.bind(view)
        viewLifecycleOwner.launchOnLifecycle(Lifecycle.State.STARTED) {
            // With no user, or no email, the text is cleared.
            MimiCore.userController.mimiUser.asFlowV2().collect { binding.emailView.text = it.value?.email }
        }
        viewLifecycleOwner.launchOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiState.collect { state ->
                binding.manageAccountProgressIndicator.isVisible = state is YourAccountCardViewModel.UiState.Loading
                when (state) {
                    is YourAccountCardViewModel.UiState.Loaded -> {
                        // Reported handled first, then the portal visit is tracked with this
                        // class's simple name.
                        viewModel.accountPortalUrlResultHandled()
                        viewModel.userPortalOpened(YourAccountCardFragment::class.java.simpleName)
                        // runCatching swallows a failure to start the activity, for example when
                        // no app can view the URI.
                        runCatching { startActivity(Intent(Intent.ACTION_VIEW, state.uri)) }
                    }
                    is YourAccountCardViewModel.UiState.Error -> {
                        viewModel.accountPortalUrlResultHandled()
                        displaySomethingWrongDialog(requireContext(), R.string.mimi_profile_account_portal_error)
                    }
                    else -> Unit
                }
            }
        }
        // Loaded in the fragment's scope so it can finish while the view is stopped; the result
        // comes back through uiState.
        binding.manageAccountBtn.onTap { lifecycleScope.launch { viewModel.loadUserAccountPortalUrl() } }
    }
}
