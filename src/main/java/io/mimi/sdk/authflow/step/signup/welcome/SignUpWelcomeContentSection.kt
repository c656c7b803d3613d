/*
 * Binds the sign-up landing layout's buttons to callbacks passed in by the step that owns the
 * section.
 */
package io.mimi.sdk.authflow.step.signup.welcome

import android.view.View
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiContentSignupWelcomeBinding
import io.mimi.sdk.authflow.step.BaseContentSection
import io.mimi.sdk.ux.util.UiUtils.onTap

/** Sign-up's landing: what an account gives, on to the details, or log in instead. */
internal class SignUpWelcomeContentSection(view: View) : BaseContentSection(view) {
    override val layoutResId = R.layout.mimi_content_signup_welcome

    fun initializeViews(next: () -> Unit, login: () -> Unit, close: () -> Unit) {
        // The base setup shows the close button and routes its tap to close before this section
        // binds its own two buttons.
        super.initializeViews(showCloseButton = true, onCloseTapCallback = close)
        MimiContentSignupWelcomeBinding.bind(rootViewForViewBindings).apply {
            nextBtn.onTap(next)
            loginTv.onTap(login)
        }
    }
}
