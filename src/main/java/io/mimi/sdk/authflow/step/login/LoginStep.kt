/*
 * Runs the login attempt for the login section. onCreate wires the section's callbacks, and each
 * login tap validates the email locally before authenticating on the IO dispatcher. Success
 * finishes the whole flow, while failure re-enables the form and shows the header error. Each
 * stage (appear, validation failure, attempt, success, failure) is reported as its own analytics
 * event.
 */
package io.mimi.sdk.authflow.step.login

import android.app.Activity
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.analytics.LoginAttemptTrackingEvent
import io.mimi.sdk.authflow.analytics.LoginCredentialsAppearTrackingEvent
import io.mimi.sdk.authflow.analytics.LoginFailureEvent
import io.mimi.sdk.authflow.analytics.LoginTrackingEvent
import io.mimi.sdk.authflow.analytics.LoginValidationFailureEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.authflow.step.common.ValidateEmailUseCase
import io.mimi.sdk.authflow.step.common.ValidateEmailUseCaseImpl
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.withErrorProperties
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Logs the user in with email and password; on success the flow closes, on failure the header shows the error. */
internal class LoginStep(
    private val email: String?,
    private val password: String?,
    private val validateEmailUseCase: ValidateEmailUseCase = ValidateEmailUseCaseImpl(),
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) : Step() {
    override val contentSectionCls = LoginContentSection::class

    /**
     * Set in onCreate, which installs the only callback that reaches login.
     */
    private lateinit var contentSection: LoginContentSection

    override fun onCreate(activity: Activity, headerSection: Section?, contentSection: Section?, footerSection: Section?) {
        super.onCreate(activity, headerSection, contentSection, footerSection)
        // A null or differently typed section makes this cast throw.
        this.contentSection = contentSection as LoginContentSection
        // Forgot password jumps to the next step, which is ForgotPasswordStep in
        // LoginDialogFragment's flow. Close finishes the flow.
        this.contentSection.initializeViews(email, password, ::login, { flowCoordinator.jumpTo(FlowLocation.Next) }, flowCoordinator::finish)
        analyticsService.track(LoginCredentialsAppearTrackingEvent(properties = emptyMap<String, Any?>().withAuthModuleProperties()))
    }

    private fun login(email: String, password: String) {
        // Any result other than Valid, such as "user@" failing the pattern, shows the field error
        // and returns before the spinner or any network call.
        if (validateEmailUseCase(email) != ValidateEmailUseCase.ValidationResult.Valid) {
            contentSection.showEmailError(R.string.mimi_validation_error_email)
            analyticsService.track(LoginValidationFailureEvent(properties = emptyMap<String, Any?>().withAuthModuleProperties()))
            return
        }
        analyticsService.track(LoginAttemptTrackingEvent(properties = emptyMap<String, Any?>().withAuthModuleProperties()))
        contentSection.showLoading(true)
        launch {
            try {
                // Authentication runs off the main thread. After withContext returns, the code
                // resumes on the launching context, where the UI updates happen.
                withContext(Dispatchers.IO) { MimiCore.userController.authenticate(MimiAuthRoute.Login(email, password)) }
                analyticsService.track(LoginTrackingEvent(properties = emptyMap<String, Any?>().withAuthModuleProperties()))
                flowCoordinator.finish()
            } catch (e: Exception) {
                // Loading is switched off first, so the button is enabled again for a retry.
                contentSection.showLoading(false)
                contentSection.showErrorView(R.string.mimi_login_error)
                analyticsService.track(LoginFailureEvent(properties = emptyMap<String, Any?>().withAuthModuleProperties().withErrorProperties(e)))
            }
        }
    }
}
