package com.cyrefen.android.screens.home

/**
 * Events that update the home screen. Being sealed, a when over HomeEvent can list every subtype
 * without an else branch, so adding a subtype breaks such whens until handled.
 */
sealed class HomeEvent {

    /**
     * Represents a event where the name of the headphone has to be updated.
     *
     * @param headphoneName New name of the headphone
     */
    class UpdateHeadphoneName(val headphoneName: String): HomeEvent()

    /**
     * Represents a event where the battery level of the headphone has to be updated.
     *
     * @param batteryLevel New battery level to update
     */
    class UpdateHeadphoneBatteryLevel(val batteryLevel: Int): HomeEvent()

    /**
     * Event when the headphone has reconnected.
     */
    object Reconnected: HomeEvent()

    /**
     * Event when the headphone has disconnected.
     */
    object Disconnected: HomeEvent()
}
