/*
 * Drives the password-reset result step: on creation it takes the content section, wires its close
 * action to send the flow back to its root location, then shows the success state.
 */
package io.mimi.sdk.authflow.step.password.result

import android.app.Activity

import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section

import kotlinx.coroutines.launch

internal class ForgotPasswordResultStep : Step() {

    override val contentSectionCls = ForgotPasswordResultContentSection::class

    private lateinit var contentSection: ForgotPasswordResultContentSection

    override fun onCreate(
        activity: Activity,
        nav: Section?,
        content: Section?,
        header: Section?,
    ) {
        super.onCreate(activity, nav, content, header)

        // The cast throws if content is null or any other section type.
        contentSection = content as ForgotPasswordResultContentSection
        with(contentSection) {
            initializeViews(close = {
                flowCoordinator.jumpTo(FlowLocation.Root)
            })
        }

        launch {
            contentSection.showSuccess()
        }
    }
}
