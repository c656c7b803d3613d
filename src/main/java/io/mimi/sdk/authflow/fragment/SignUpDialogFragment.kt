/*
 * Runs sign-up as a five-step flow in the shared auth dialog, in the order given to Flow.of.
 */
package io.mimi.sdk.authflow.fragment

import io.mimi.sdk.authflow.step.signup.details.SignUpDetailsStep
import io.mimi.sdk.authflow.step.signup.password.SignUpPasswordStep
import io.mimi.sdk.authflow.step.signup.result.SignUpResultStep
import io.mimi.sdk.authflow.step.signup.terms.SignUpTermsStep
import io.mimi.sdk.authflow.step.signup.welcome.SignUpWelcomeStep
import io.mimi.sdk.ux.flow.Flow

/** Sign-up: welcome, name and email, password, consent, then the account is created. */
class SignUpDialogFragment : AuthFlowDialogFragment() {
    /**
     * Step order is fixed by this list, and fresh step instances are made for each new view.
     */
    override fun createFlow() = Flow.of(SignUpWelcomeStep(), SignUpDetailsStep(), SignUpPasswordStep(), SignUpTermsStep(), SignUpResultStep())

    companion object {
        fun instance() = SignUpDialogFragment()
    }
}
