/*
 * Card visible only while the view model reports logout as available. A tap tracks the logout with
 * the view model, then logs the user out through the core user controller.
 */
package io.mimi.sdk.profile.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentLogoutCardBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.ux.util.UiUtils.onTap
import kotlinx.coroutines.launch

/** Profile card: log out. */
internal class LogoutCardFragment : Fragment(R.layout.mimi_fragment_logout_card) {
    private val viewModel by viewModels<LogoutCardViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = MimiFragmentLogoutCardBinding.bind(view)
        viewLifecycleOwner.launchOnLifecycle(Lifecycle.State.STARTED) {
            // Collected only while started, so visibility catches up on return.
            viewModel.isLogoutAvailable.collect { view.isVisible = it }
        }
        binding.logOutBtn.onTap {
            viewModel.trackUserLogout()
            // Runs in the fragment's scope, not the view's, so logout carries on if the view is
            // torn down first.
            lifecycleScope.launch { MimiCore.userController.logout() }
        }
    }
}
