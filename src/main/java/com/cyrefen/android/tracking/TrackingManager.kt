/*
 * Shared contract for analytics back ends: event logging, UI element views, and switching
 * collection on and off.
 */
package com.cyrefen.android.tracking

import android.app.Activity

interface TrackingManager {

    fun track(event: TrackingEvent)

    fun trackUiElementView(screenRootActivity: Activity, actualUiElementName: String, actualUiElementClass: String)

    fun optOut()

    fun optIn()

}
