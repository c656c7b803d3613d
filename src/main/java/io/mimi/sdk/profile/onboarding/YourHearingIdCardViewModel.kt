/*
 * A card view model with no logic of its own: every delegate member is forwarded to the
 * constructor argument, ProfileLaunchAnalyticsViewModelDelegateImpl unless another is passed.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel

internal class YourHearingIdCardViewModel(
    private val profileLaunchAnalyticsViewModelDelegate: ProfileLaunchAnalyticsViewModelDelegate = ProfileLaunchAnalyticsViewModelDelegateImpl(),
) : ViewModel(), ProfileLaunchAnalyticsViewModelDelegate by profileLaunchAnalyticsViewModelDelegate
