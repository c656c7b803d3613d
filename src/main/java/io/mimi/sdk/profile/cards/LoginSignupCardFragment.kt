/*
 * Card with two buttons. Each tells the view model first and then opens the auth flow's log-in or
 * sign-up dialog over the host activity.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import io.mimi.sdk.authflow.AuthFlow
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentLoginSignupCardBinding
import io.mimi.sdk.profile.onboarding.LoginSignupCardViewModel
import io.mimi.sdk.ux.util.UiUtils.onTap

/** Profile card for an anonymous user: sign up or log in to keep the Hearing ID. */
internal class LoginSignupCardFragment : Fragment(R.layout.mimi_fragment_login_signup_card) {
    private val viewModel by viewModels<LoginSignupCardViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = MimiFragmentLoginSignupCardBinding.bind(view)
        binding.registerLogInBtn.onTap {
            // The view model is told before the dialog opens.
            viewModel.registerLogInTap()
            AuthFlow.showLoginDialog(requireActivity())
        }
        binding.registerSignUpBtn.onTap {
            // Sign-up passes this card's class simple name to the view model; log-in passes
            // nothing.
            viewModel.launchAuthSignup(LoginSignupCardFragment::class.java.simpleName)
            AuthFlow.showSignUpDialog(requireActivity())
        }
    }
}
