/*
 * Drives the forgot-password screen of a step-based flow. On creation it takes the supplied
 * content section, wires that section's close and reset callbacks, and records an appearance
 * event. A reset request first goes through the email validator: an invalid address shows a
 * validation error and records that failure. A valid address hides the keyboard and error view,
 * records an attempt, and calls the user controller's reset on the IO dispatcher inside a
 * coroutine. Success records an event and moves the flow onward, while any exception shows a
 * generic error and records the failure along with the exception.
 */
package io.mimi.sdk.authflow.step.password.input

import android.app.Activity
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.step.common.ValidateEmailUseCase
import io.mimi.sdk.authflow.step.common.ValidateEmailUseCaseImpl
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForgotPasswordStep(
    private val trackPasswordResetAppearUseCase: TrackPasswordResetAppearUseCase = TrackPasswordResetAppearUseCaseImpl(),
    private val trackResetPasswordValidationFailureUseCase: TrackResetPasswordValidationFailureUseCase = TrackResetPasswordValidationFailureUseCaseImpl(),
    private val trackResetPasswordAttemptUseCase: TrackResetPasswordAttemptUseCase = TrackResetPasswordAttemptUseCaseImpl(),
    private val trackResetPasswordUseCase: TrackResetPasswordUseCase = TrackResetPasswordUseCaseImpl(),
    private val trackResetPasswordFailureUseCase: TrackResetPasswordFailureUseCase = TrackResetPasswordFailureUseCaseImpl(),
    private val validateEmailUseCase: ValidateEmailUseCase = ValidateEmailUseCaseImpl()
) : Step() {

    override val contentSectionCls = ForgotPasswordContentSection::class

    private lateinit var contentSection: ForgotPasswordContentSection

    override fun onCreate(
        activity: Activity,
        headerSection: Section?,
        contentSection: Section?,
        footerSection: Section?
    ) {
        super.onCreate(activity, headerSection, contentSection, footerSection)

        // The cast throws if the section is null or of another type. This lateinit field must be
        // set here before either callback can use it.
        this.contentSection = contentSection as ForgotPasswordContentSection
        this.contentSection.initializeViews(
            close = ::goBack,
            resetPasswordButtonPressed = ::resetPasswordButtonPressed
        )

        trackPasswordResetAppearUseCase()
    }

    private fun resetPasswordButtonPressed(email: String) {
        if (validateEmailUseCase(email) == ValidateEmailUseCase.ValidationResult.Valid) {
            contentSection.hideKeyboard()
            contentSection.hideErrorView()

            resetPassword(email)
        } else {
            contentSection.setValidationError()
            trackResetPasswordValidationFailureUseCase()
        }
    }

    private fun resetPassword(email: String) {
        trackResetPasswordAttemptUseCase()

        launch {
            try {
                withContext(Dispatchers.IO) {
                    MimiCore.userController.resetPassword(email = email)
                }
                trackResetPasswordUseCase()
                // This line is reached only when the reset call returns without throwing, so the
                // flow never advances after a failed request.
                flowCoordinator.jumpTo(FlowLocation.Next)
            } catch (ex: Exception) {
                // Catching Exception covers any failure from the reset call, and all of them show
                // the same generic message.
                contentSection.showErrorView(R.string.mimi_reset_error_generic)
                trackResetPasswordFailureUseCase(ex)
            }
        }
    }

    private fun goBack() = flowCoordinator.goBack()
}
