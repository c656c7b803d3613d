/*
 * Builds the login form on the inflated layout and reports taps back through the callbacks given
 * to initializeViews. The step then drives the form with showEmailError and showLoading. Because
 * binding is lateinit, those two must only be called after initializeViews has run. The subtitle
 * is registered to hide while the keyboard is up.
 */
package io.mimi.sdk.authflow.step.login

import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiContentLoginBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeHeaderBinding
import io.mimi.sdk.authflow.step.BaseKeyboardAwareContentSection
import io.mimi.sdk.authflow.util.Keyboard
import io.mimi.sdk.authflow.util.attachToClearError
import io.mimi.sdk.authflow.util.disallowSpaces
import io.mimi.sdk.ux.util.UiUtils.onTap

/** The login form: email, password, log in, forgot password. */
internal class LoginContentSection(view: View) : BaseKeyboardAwareContentSection(view) {
    override val layoutResId = R.layout.mimi_content_login

    private lateinit var binding: MimiContentLoginBinding

    fun initializeViews(email: String?, password: String?, login: (String, String) -> Unit, forgotPassword: () -> Unit, close: () -> Unit) {
        // Also installs the base classes' close button and keyboard inset listener.
        super.initializeViews(showCloseButton = true, onCloseTapCallback = close)
        MimiIncludeHeaderBinding.bind(rootViewForViewBindings).apply {
            titleTv.setText(R.string.mimi_login_title)
            subtitleTv.setText(R.string.mimi_login_prompt)
            keyboardAwareViews.add(subtitleTv)
        }
        binding = MimiContentLoginBinding.bind(rootViewForViewBindings)
        // The spinner stays hidden until showLoading(true).
        binding.activityIndicator.isVisible = false
        // A null email or password leaves the field empty.
        binding.loginEmail.setText(email)
        binding.loginPassword.setText(password)
        binding.loginEmail.disallowSpaces()
        binding.loginEmailWrapper.attachToClearError(binding.loginEmail)
        binding.loginPasswordWrapper.attachToClearError(binding.loginPassword)
        binding.loginButton.onTap {
            // Field text is read at tap time. The keyboard is hidden and any earlier header error
            // is cleared before the step validates.
            Keyboard.hide(view)
            hideErrorView()
            login(binding.loginEmail.text.toString(), binding.loginPassword.text.toString())
        }
        binding.forgotPasswordButton.onTap(forgotPassword)
    }

    fun showEmailError(@StringRes message: Int) {
        binding.loginEmailWrapper.error = view.context.getString(message)
    }

    fun showLoading(loading: Boolean) {
        binding.activityIndicator.isVisible = loading
        // Disabling the button while loading keeps a second tap from launching another login
        // during the request.
        binding.loginButton.isEnabled = !loading
    }
}
