/*
 * Runs the sign-up details step: it wires the content section's next and close actions, checks the
 * email when next is tapped, and passes name and email on through a step bundle. A valid email
 * advances the flow. An invalid one shows an inline error and records a tracking event. On resume,
 * a "signup_email_error" key in the current step's bundle is shown as an account-exists error.
 */
package io.mimi.sdk.authflow.step.signup.details

import android.app.Activity
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.step.common.ValidateEmailUseCase
import io.mimi.sdk.authflow.step.common.ValidateEmailUseCaseImpl
import io.mimi.sdk.authflow.step.signup.common.TrackSignUpValidationFailureUseCase
import io.mimi.sdk.authflow.step.signup.common.TrackSignUpValidationFailureUseCaseImpl
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section

internal class SignUpDetailsStep(
    private val trackSignUpDetailsAppearUseCase: TrackSignUpDetailsAppearUseCase = TrackSignUpDetailsAppearUseCaseImpl(),
    private val trackSignUpDetailsInputUseCase: TrackSignUpDetailsInputUseCase = TrackSignUpDetailsInputUseCaseImpl(),
    private val validateEmailUseCase: ValidateEmailUseCase = ValidateEmailUseCaseImpl(),
    private val trackSignUpValidationFailureUseCase: TrackSignUpValidationFailureUseCase = TrackSignUpValidationFailureUseCaseImpl(),
) : Step() {

  override val contentSectionCls = SignUpDetailsContentSection::class

  private lateinit var contentSection: SignUpDetailsContentSection

  override fun onCreate(
    activity: Activity,
    actionBar: Section?,
    contentSection: Section?,
    wrapper: Section?
  ) {
    super.onCreate(activity, actionBar, contentSection, wrapper)
    // The cast relies on the flow having built the section from contentSectionCls; any other
    // Section type throws ClassCastException here.
    this.contentSection = contentSection as SignUpDetailsContentSection
    this.contentSection.initializeViews(this::nextBtnPressed, this::close)

    trackSignUpDetailsAppearUseCase()
  }

  override fun onResume() {
    super.onResume()
    showErrorIfNeeded()
  }

  private fun showErrorIfNeeded() {
    val bundle = flowCoordinator.currentStep().bundle

    if (bundle.containsKey("signup_email_error")) {
      contentSection.showEmailError(R.string.mimi_signup_error_accountexists)
      // Removing the key makes the account-exists error appear once, not again on every later
      // resume.
      bundle.remove("signup_email_error")
    }
  }

  private fun nextBtnPressed(name: String, email: String) {
    // Validation results other than Valid and InvalidEmail fall through to the empty else branch
    // and change nothing on screen.
    when (validateEmailUseCase(email)) {
      is ValidateEmailUseCase.ValidationResult.Valid -> {
        trackSignUpDetailsInputUseCase(name)
        flowCoordinator.jumpTo(FlowLocation.Next)
        // The bundle is read after jumpTo, so the values go to whichever step currentStep()
        // returns once the flow has moved. Empty strings are skipped: a blank name leaves no
        // "user_name" key.
        val bundle = flowCoordinator.currentStep().bundle
        if (name.isNotEmpty()) bundle.putString("user_name", name)
        if (email.isNotEmpty()) bundle.putString("user_email", email)
      }
      is ValidateEmailUseCase.ValidationResult.InvalidEmail -> {
        contentSection.showEmailError(R.string.mimi_validation_error_email)
        trackSignUpValidationFailureUseCase(TrackSignUpValidationFailureUseCase.ValidationFailure.Email)
      }
      else -> {}
    }
  }

  private fun close() {
    flowCoordinator.jumpTo(FlowLocation.Previous)
  }
}
