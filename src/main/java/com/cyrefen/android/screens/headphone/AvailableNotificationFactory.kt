/*
 * Wraps a setting in an AvailableNotification partial state, as a function object callable like
 * setting -> notification.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.screens.headphone.PartialState.AvailableNotification

internal object AvailableNotificationFactory : (SettingEnum) -> AvailableNotification {

    override fun invoke(setting: SettingEnum): AvailableNotification =
        AvailableNotification(setting)

}
