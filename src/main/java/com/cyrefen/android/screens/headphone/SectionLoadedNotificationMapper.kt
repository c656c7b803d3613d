/*
 * RxJava mapping function that unpacks a (SectionEnum, Boolean) pair into a
 * SectionLoadedNotification, section first and flag second, matching the pair's order.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.screens.headphone.PartialState.SectionLoadedNotification
import io.reactivex.functions.Function

internal object SectionLoadedNotificationMapper : Function<Pair<SectionEnum, Boolean>, SectionLoadedNotification> {

    override fun apply(it: Pair<SectionEnum, Boolean>): SectionLoadedNotification = SectionLoadedNotification(
        it.first,
        it.second
    )

}
