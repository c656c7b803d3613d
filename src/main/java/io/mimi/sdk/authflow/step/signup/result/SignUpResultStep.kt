/*
 * Runs the sign-up request for the last step of the sign-up flow and turns its outcome into screen
 * states or navigation. onCreate binds the body section, reads name, email and password from the
 * current step's bundle, then calls registerUser. registerUser tracks an attempt and, in a
 * coroutine, authenticates through MimiCore with a SignUp route, showing loading, then success or
 * an error. A 422 error response sends the user back one step with a message resource; other
 * failures stay here for a retry.
 */
package io.mimi.sdk.authflow.step.signup.result

import android.app.Activity
import androidx.annotation.StringRes
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.step.signup.common.TrackAuthFlowFinishSignUpUseCase
import io.mimi.sdk.authflow.step.signup.common.TrackAuthFlowFinishSignUpUseCaseImpl
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section
import kotlinx.coroutines.launch

internal class SignUpResultStep(
    private val trackAuthFlowFinishSignUpUseCase: TrackAuthFlowFinishSignUpUseCase =
        TrackAuthFlowFinishSignUpUseCaseImpl(),
    private val trackSignUpAttemptUseCase: TrackSignUpAttemptUseCase = TrackSignUpAttemptUseCaseImpl(),
    private val trackSignUpUseCase: TrackSignUpUseCase = TrackSignUpUseCaseImpl(),
    private val trackSignUpFailureUseCase: TrackSignUpFailureUseCase = TrackSignUpFailureUseCaseImpl()
) : Step() {

    private val log by Log

    /**
     * These lateinit fields are only set in onCreate, so registerUser and the section callbacks
     * must not run before it.
     */
    private lateinit var contentSection: SignUpResultContentSection
    private lateinit var name: String
    private lateinit var email: String
    private lateinit var pass: String

    override val contentSectionCls = SignUpResultContentSection::class

    override fun onCreate(
        activity: Activity,
        headerSection: Section?,
        bodySection: Section?,
        footerSection: Section?
    ) {
        super.onCreate(activity, headerSection, bodySection, footerSection)
        // Fails at runtime if the body section is null or is not the type named by
        // contentSectionCls.
        this.contentSection = bodySection as SignUpResultContentSection
        this.contentSection.initializeViews(
            tryAgainBtnPressed = { tryAgainBtnPressed() },
            close = { close(null) }
        )

        // A missing key becomes an empty string, which makes registerUser return without doing
        // anything.
        name = flowCoordinator.currentStep().bundle.getString("user_name") ?: ""
        email = flowCoordinator.currentStep().bundle.getString("user_email") ?: ""
        pass = flowCoordinator.currentStep().bundle.getString("pass") ?: ""

        registerUser()
    }

    private fun registerUser() {
        // With no email or password, nothing is tracked, no request is sent and the section keeps
        // its initial views.
        if (email.isEmpty() || pass.isEmpty()) {
            return
        }

        // This is tracked before the coroutine starts, so every retry counts as a separate
        // attempt.
        trackSignUpAttemptUseCase.invoke()

        // The imported launch is an extension on CoroutineScope, so this step acts as the scope
        // for the request.
        launch {
            try {
                // Loading is shown on each call, which also replaces the error state when the user
                // retries.
                contentSection.showLoadingState()
                val up = MimiAuthRoute.SignUp(name = name, email = email, password = pass)
                val user = MimiCore.userController.authenticate(up)
                log.d("Registered user: $user")
                contentSection.showSuccessState()
                trackSignUpUseCase.invoke()
            } catch (e: Exception) {
                // 422: an account with this email already exists
                if (
                    e is MimiCoreException.MimiErrorResponse &&
                    e.errorDetails?.statusCode == 422
                ) {
                    // Goes back to the previous step and hands it the account-exists message
                    // instead of showing the error state here.
                    close(R.string.mimi_signup_error_accountexists)
                } else {
                    contentSection.showErrorState()
                }
                // Logging and failure tracking run for every failure, the 422 case included.
                log.e("Failed to register.", e)
                trackSignUpFailureUseCase.invoke(e)
            }
        }
    }

    private fun tryAgainBtnPressed() {
        // Retries with the credentials read in onCreate; the bundle is not read again.
        registerUser()
    }

    private fun close(@StringRes errorMessage: Int?) {
        if (null != errorMessage) {
            // The jump comes first so that currentStep() returns the previous step, whose bundle
            // receives the message id.
            flowCoordinator.jumpTo(FlowLocation.Previous)
            flowCoordinator.currentStep().bundle.putInt("signup_email_error", errorMessage)
        } else {
            // Finishing is tracked only on the path without an error message, before moving on.
            trackAuthFlowFinishSignUpUseCase.invoke()
            flowCoordinator.jumpTo(FlowLocation.Next)
        }
    }
}
