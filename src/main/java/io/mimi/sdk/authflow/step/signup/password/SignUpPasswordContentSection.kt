/*
 * Builds the views of the sign-up password screen and passes the typed text to its owning step.
 * initializeViews must run first, because it binds the header and content layouts, sets the title,
 * subtitle and password hint, and stores the callback that the next button reaches through onNext.
 * onNext clears both field errors and hands both strings to that callback. The step may then call
 * showPasswordError or showPasswordConfirmationError, so each tap starts with no old error on
 * screen.
 */
package io.mimi.sdk.authflow.step.signup.password

import android.view.View
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiContentSignupPasswordBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeHeaderBinding
import io.mimi.sdk.authflow.step.BaseKeyboardAwareContentSection
import io.mimi.sdk.ux.util.UiUtils

@Suppress("TooManyFunctions")
internal class SignUpPasswordContentSection(view: View) :
    BaseKeyboardAwareContentSection(view) {

    override val layoutResId = R.layout.mimi_content_signup_password

    private lateinit var headerBinding: MimiIncludeHeaderBinding
    private lateinit var binding: MimiContentSignupPasswordBinding

    /**
     * Set only in initializeViews, like the bindings. A tap that reaches onNext before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nextBtnPressed: (password: String, passwordConfirm: String) -> Unit

    fun initializeViews(
        nextBtnPressed: (password: String, passwordConfirm: String) -> Unit,
        close: () -> Unit
    ) {
        super.initializeViews(showCloseButton = true, onCloseTapCallback = close)

        headerBinding = MimiIncludeHeaderBinding.bind(rootViewForViewBindings)

        keyboardAwareViews.apply {
            add(headerBinding.subtitleTv)
        }

        headerBinding.titleTv.setText(R.string.mimi_signup_title)
        headerBinding.subtitleTv.setText(R.string.mimi_signup_password_input_prompt)

        this.nextBtnPressed = nextBtnPressed

        binding = MimiContentSignupPasswordBinding.bind(rootViewForViewBindings)

        with(UiUtils) {
            // with(UiUtils) brings the onTap extension into scope. The handler reads both fields
            // when the tap happens, not at setup.
            binding.signupPasswordNextBtn.onTap { onNext() }
        }

        binding.signupPasswordWrapper.also {
            it.helperText = view.context.getString(R.string.mimi_signup_password_input_field_password_footer)
        }
    }

    internal fun onNext() {
        // Both fields are reset before the input is passed on, so an error from an earlier tap
        // never stays next to corrected input.
        binding.signupPasswordWrapper.also { it.error = "" }
        binding.signupConfirmPasswordWrapper.also { it.error = ""}

        val passwordString = binding.signupPassword.text.toString()
        val passwordConfirmString = binding.signupConfirmPassword.text.toString()

        nextBtnPressed(passwordString, passwordConfirmString)
    }

    fun showPasswordError() {
        binding.signupPasswordWrapper.also {
            it.error = view.context.getString(R.string.mimi_signup_password_input_field_password_footer)
        }
    }

    fun showPasswordConfirmationError() {
        binding.signupConfirmPasswordWrapper.also {
            it.error = view.context.getString(R.string.mimi_validation_error_password_match)
        }
    }
}
