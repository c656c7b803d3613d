/*
 * Function object that wraps a setting in a StartLoadingNotification partial state; each call with
 * a SettingEnum builds a new one.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.screens.headphone.PartialState.StartLoadingNotification

internal object StartLoadingNotificationFactory : (SettingEnum) -> StartLoadingNotification {

    override fun invoke(setting: SettingEnum): StartLoadingNotification =
        StartLoadingNotification(setting)

}
