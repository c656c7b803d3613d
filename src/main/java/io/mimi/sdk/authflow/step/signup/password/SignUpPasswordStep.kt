/*
 * Runs the sign-up password step of the flow. It wires the content section's next and close
 * buttons to its own methods, checks the two entered passwords, and then either shows one error or
 * moves on. Analytics record the screen appearing, each validation failure by kind, and a
 * successful input. On success the password travels forward in a bundle taken from this step and
 * handed to the new current step after jumpTo.
 */
package io.mimi.sdk.authflow.step.signup.password

import android.app.Activity
import io.mimi.sdk.authflow.step.signup.common.TrackSignUpValidationFailureUseCase
import io.mimi.sdk.authflow.step.signup.common.TrackSignUpValidationFailureUseCaseImpl
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section

/**
 * Each collaborator defaults to its real implementation, and any of them can be replaced through
 * the constructor.
 */
internal class SignUpPasswordStep(
    private val trackSignUpPasswordAppearUseCase: TrackSignUpPasswordAppearUseCase = TrackSignUpPasswordAppearUseCaseImpl(),
    private val trackSignUpPasswordInputUseCase: TrackSignUpPasswordInputUseCase = TrackSignUpPasswordInputUseCaseImpl(),
    private val validateSignUpPasswordUseCase: ValidateSignUpPasswordUseCase = ValidateSignUpPasswordUseCaseImpl(),
    private val trackSignUpValidationFailureUseCase: TrackSignUpValidationFailureUseCase = TrackSignUpValidationFailureUseCaseImpl()
) : Step() {

    private lateinit var contentSection: SignUpPasswordContentSection

    override val contentSectionCls = SignUpPasswordContentSection::class

    override fun onCreate(
        activity: Activity,
        headerSection: Section?,
        contentSection: Section?,
        footerSection: Section?
    ) {
        super.onCreate(activity, headerSection, contentSection, footerSection)

        // The flow must supply a SignUpPasswordContentSection. A null section or one of another
        // type makes this cast throw.
        this.contentSection = contentSection as SignUpPasswordContentSection

        this.contentSection.initializeViews(
            nextBtnPressed = ::nextBtnPressed,
            close = ::close
        )

        trackSignUpPasswordAppearUseCase.invoke()
    }

    /**
     * Only one branch runs per tap. The password is checked before the confirmation, so when both
     * fields are wrong only the password error shows and Password is tracked. For example, a valid
     * password with a different confirmation shows the confirmation error, tracks
     * PasswordConfirmation and stays on this step.
     */
    internal fun nextBtnPressed(password: String, passwordConfirm: String) {
        when (validateSignUpPasswordUseCase.invoke(
            password,
            passwordConfirm
        )) {
            is ValidateSignUpPasswordUseCase.ValidationResult.InvalidPassword -> {
                contentSection.showPasswordError()

                trackSignUpValidationFailureUseCase.invoke(
                    TrackSignUpValidationFailureUseCase.ValidationFailure.Password
                )
            }
            is ValidateSignUpPasswordUseCase.ValidationResult.InvalidPasswordConfirmation -> {
                contentSection.showPasswordConfirmationError()

                trackSignUpValidationFailureUseCase.invoke(
                    TrackSignUpValidationFailureUseCase.ValidationFailure.PasswordConfirmation
                )
            }
            is ValidateSignUpPasswordUseCase.ValidationResult.Valid -> {
                trackSignUpPasswordInputUseCase.invoke()

                // Read before jumpTo, while currentStep() still returns this step.
                val bundle = flowCoordinator.currentStep().bundle

                if (password.isNotEmpty()) {
                    bundle.putString("pass", password)
                }

                flowCoordinator.jumpTo(
                    FlowLocation.Next
                )

                // hand the collected data over to the step we just jumped to
                flowCoordinator.currentStep().bundle = bundle
            }
        }
    }

    /**
     * Wired to the close button. It moves to the previous location and leaves the bundle
     * unchanged.
     */
    internal fun close() {
        flowCoordinator.jumpTo(
            FlowLocation.Previous
        )
    }
}
