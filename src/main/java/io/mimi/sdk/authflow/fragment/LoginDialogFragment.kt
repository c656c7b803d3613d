/*
 * Runs login as a three-step flow (login, forgot password, its result) in the shared auth dialog.
 * The email and password are taken from the arguments that instance stores.
 */
package io.mimi.sdk.authflow.fragment

import androidx.core.os.bundleOf
import io.mimi.sdk.authflow.step.login.LoginStep
import io.mimi.sdk.authflow.step.password.input.ForgotPasswordStep
import io.mimi.sdk.authflow.step.password.result.ForgotPasswordResultStep
import io.mimi.sdk.ux.flow.Flow

/** Login, with the forgot-password steps behind it. */
class LoginDialogFragment : AuthFlowDialogFragment() {
    /**
     * The arguments are read when the flow is built. A null email or password reaches LoginStep as
     * null.
     */
    override fun createFlow() = Flow.of(
        LoginStep(requireArguments().getString(EMAIL), requireArguments().getString(PASSWORD)),
        ForgotPasswordStep(),
        ForgotPasswordResultStep(),
    )

    companion object {
        private const val EMAIL = "email"
        private const val PASSWORD = "password"
        private const val REMEMBER_ME = "remember_me"

        fun instance(email: String?, password: String?, rememberMe: Boolean) = LoginDialogFragment().apply {
            // Arguments survive fragment recreation, so the prefilled values return after a
            // configuration change.
            arguments = bundleOf(EMAIL to email, PASSWORD to password, REMEMBER_ME to rememberMe)
        }
    }
}
