/*
 * Adds no members of its own; all of its behaviour comes from the injected launch-analytics
 * delegate through Kotlin class delegation.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel

internal class LoginCardViewModel(
    private val profileLaunchAnalyticsViewModelDelegate: ProfileLaunchAnalyticsViewModelDelegate =
        ProfileLaunchAnalyticsViewModelDelegateImpl()
) : ViewModel(), ProfileLaunchAnalyticsViewModelDelegate by profileLaunchAnalyticsViewModelDelegate
