/*
 * Every field has a default, so PairingState() means no sub-state, no error flag, no scan running
 * and an empty headphone list.
 */
package com.cyrefen.android.screens.pairing

import com.cyrefen.android.screens.pairing.view.selection.HeadphoneListItem

/**
 * headphones holds HeadphoneListItem display entries, not the BdHeadphone values that PartialState
 * carries.
 */
data class PairingState(
    val subState: PairingSubState? = null,
    val showingErrorForNoNoSelection: Boolean = false,
    val scanningForDevices: Boolean = false,
    val headphones: List<HeadphoneListItem> = emptyList(),
) {
    /**
     * Picks the single screen variant shown; a null subState selects none of them.
     */
    enum class PairingSubState {
        ShowingNoHeadphoneAvailable,
        ShowingHeadphoneAvailable,
        InitializingDataSources,
        BluetoothDisabled,
        BluetoothNotSupported,
        ShowingInitializationFailedError,
        ShowingFirmwareOutdated,
    }
}
