/*
 * Maps each profile launch action to an analytics event. Test launches pass only the sender, while
 * the three auth launches share one use case and differ only in the fixed label they add: signUp,
 * login or deviceAuthorization. Both use cases are constructor defaults, so they can be replaced
 * when the class is built.
 */
package io.mimi.sdk.profile.onboarding

import io.mimi.sdk.profile.analytics.TrackProfileLaunchAuthUseCase
import io.mimi.sdk.profile.analytics.TrackProfileLaunchTestUseCase

class ProfileLaunchAnalyticsViewModelDelegateImpl constructor(
    private val trackProfileLaunchAuthUseCase: TrackProfileLaunchAuthUseCase = TrackProfileLaunchAuthUseCase(),
    private val trackProfileLaunchTestUseCase: TrackProfileLaunchTestUseCase = TrackProfileLaunchTestUseCase()
) : ProfileLaunchAnalyticsViewModelDelegate {

    override fun launchTest(sender: String) {
        trackProfileLaunchTestUseCase.invoke(sender)
    }

    override fun launchAuthSignup(sender: String) {
        trackProfileLaunchAuthUseCase.invoke(sender, "signUp")
    }

    override fun launchAuthLogin(sender: String) {
        trackProfileLaunchAuthUseCase.invoke(sender, "login")
    }

    override fun launchAuthDevice(sender: String) {
        trackProfileLaunchAuthUseCase.invoke(sender, "deviceAuthorization")
    }
}
