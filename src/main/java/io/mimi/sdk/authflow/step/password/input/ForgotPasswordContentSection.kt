/*
 * Binds the forgot-password layout, then links its email field and reset button to callbacks from
 * the caller. It also shows an email validation error on the input wrapper. initializeViews must
 * run first, because it sets the lateinit bindings that setValidationError reads. A tap on the
 * reset button clears focus, reads the raw email text and passes it to the callback without
 * checking it.
 */
package io.mimi.sdk.authflow.step.password.input

import android.view.View

import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiContentForgotPasswordBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeErrorViewBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeHeaderBinding
import io.mimi.sdk.authflow.step.BaseKeyboardAwareContentSection
import io.mimi.sdk.authflow.util.Keyboard
import io.mimi.sdk.authflow.util.attachToClearError
import io.mimi.sdk.ux.util.UiUtils.onClick

class ForgotPasswordContentSection(view: View) : BaseKeyboardAwareContentSection(view) {

    override val layoutResId: Int = R.layout.mimi_content_forgot_password

    private lateinit var headerBinding: MimiIncludeHeaderBinding
    private lateinit var errorBinding: MimiIncludeErrorViewBinding
    private lateinit var binding: MimiContentForgotPasswordBinding

    fun initializeViews(resetPasswordButtonPressed: (String) -> Unit, close: () -> Unit) {
        // The base setup runs first with the close callback, and the bindings below are then bound
        // against rootViewForViewBindings.
        super.initializeViews(true, close)
        headerBinding = MimiIncludeHeaderBinding.bind(rootViewForViewBindings)
        headerBinding.subtitleTv.setText(R.string.mimi_reset_email_tag)
        errorBinding = headerBinding.errorInclude
        // Tapping the error card dismisses it
        errorBinding.errorView.onClick { errorBinding.errorView.visibility = View.GONE }

        binding = MimiContentForgotPasswordBinding.bind(rootViewForViewBindings)
        binding.emailInputWrapper.attachToClearError(binding.emailInput)

        binding.resetPasswordButton.onClick {
            binding.emailInput.clearFocus()
            val email = binding.emailInput.text.toString()
            resetPasswordButtonPressed(email)
        }
    }

    /**
     * Uses only the constructor's view and no bindings, so it can be called before
     * initializeViews.
     */
    fun hideKeyboard() = Keyboard.hide(view)

    fun setValidationError() {
        // Calling this before initializeViews throws, because binding is lateinit and not yet set.
        binding.emailInputWrapper.error = view.context.getString(R.string.mimi_validation_error_email)
    }
}
