/*
 * Runs the first sign-up step. When it is created, it wires the welcome section's three actions to
 * the flow coordinator and records that a sign-up started. Next moves the flow forward and close
 * ends it. Login ends the flow before opening the login dialog on the same activity. The
 * start-of-sign-up use case and the analytics service are constructor parameters with defaults, so
 * other implementations can be passed in.
 */
package io.mimi.sdk.authflow.step.signup.welcome

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import io.mimi.sdk.authflow.AuthFlow
import io.mimi.sdk.authflow.analytics.SignUpLandingAppearTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.authflow.step.signup.common.TrackAuthFlowStartSignUpUseCase
import io.mimi.sdk.authflow.step.signup.common.TrackAuthFlowStartSignUpUseCaseImpl
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section

/** The first sign-up step: starts the sign-up; "log in" closes it and opens the login instead. */
internal class SignUpWelcomeStep(
    private val trackAuthFlowStartSignUpUseCase: TrackAuthFlowStartSignUpUseCase = TrackAuthFlowStartSignUpUseCaseImpl(),
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) : Step() {
    override val contentSectionCls = SignUpWelcomeContentSection::class

    override fun onCreate(activity: Activity, headerSection: Section?, contentSection: Section?, footerSection: Section?) {
        super.onCreate(activity, headerSection, contentSection, footerSection)
        (contentSection as SignUpWelcomeContentSection).initializeViews(
            next = { flowCoordinator.jumpTo(FlowLocation.Next) },
            login = { flowCoordinator.finish(); AuthFlow.showLoginDialog(activity as FragmentActivity) },
            close = flowCoordinator::finish,
        )
        // Both tracking calls run on every onCreate, so a recreated step reports the start and the
        // landing again.
        trackAuthFlowStartSignUpUseCase()
        analyticsService.track(SignUpLandingAppearTrackingEvent(properties = emptyMap<String, Any?>().withAuthModuleProperties()))
    }
}
