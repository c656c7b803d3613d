/*
 * Sign-up card view model with no behaviour of its own; its launch analytics calls go to the
 * delegate through Kotlin delegation.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel

class SignUpCardViewModel @JvmOverloads constructor(
    private val profileLaunchAnalyticsViewModelDelegate: ProfileLaunchAnalyticsViewModelDelegate =
        ProfileLaunchAnalyticsViewModelDelegateImpl()
) : ViewModel(),
    ProfileLaunchAnalyticsViewModelDelegate by profileLaunchAnalyticsViewModelDelegate
