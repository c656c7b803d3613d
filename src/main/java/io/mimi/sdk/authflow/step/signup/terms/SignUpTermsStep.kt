/*
 * Shows the consent section and tracks its appearance. On finish it records approval and moves
 * forward, carrying the current step's bundle onto the next step.
 */
package io.mimi.sdk.authflow.step.signup.terms

import android.app.Activity
import io.mimi.sdk.authflow.analytics.SignUpConsentApprovalTrackingEvent
import io.mimi.sdk.authflow.analytics.SignUpConsentAppearTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section

/** Sign-up's consent: once both are given, the name, email and password go on to the result step. */
internal class SignUpTermsStep(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) : Step() {
    override val contentSectionCls = SignUpTermsContentSection::class

    /**
     * The close button jumps back to the previous step rather than finishing the flow.
     */
    override fun onCreate(activity: Activity, headerSection: Section?, contentSection: Section?, footerSection: Section?) {
        super.onCreate(activity, headerSection, contentSection, footerSection)
        (contentSection as SignUpTermsContentSection).initializeViews(::finish) { flowCoordinator.jumpTo(FlowLocation.Previous) }
        analyticsService.track(SignUpConsentAppearTrackingEvent(properties = emptyMap<String, Any?>().withAuthModuleProperties()))
    }

    private fun finish() {
        analyticsService.track(SignUpConsentApprovalTrackingEvent(properties = emptyMap<String, Any?>().withAuthModuleProperties()))
        // The bundle is captured before the jump and then assigned to whichever step is current
        // after it, so earlier sign-up data moves forward.
        val bundle = flowCoordinator.currentStep().bundle
        flowCoordinator.jumpTo(FlowLocation.Next)
        flowCoordinator.currentStep().bundle = bundle
    }
}
