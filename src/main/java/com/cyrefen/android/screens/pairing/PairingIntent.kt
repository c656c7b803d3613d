/*
 * Sealed set of pairing screen events: most are data-less singleton objects, while InitFailed
 * carries an optional cause and HeadphoneSelected carries the chosen headphone.
 */
package com.cyrefen.android.screens.pairing

import com.cyrefen.android.bluetooth.data.headphone.BdHeadphone

sealed class PairingIntent {
    object ReturnToSelectionClicked : PairingIntent()
    object RetryClicked : PairingIntent()

    object OpenSettingsClick : PairingIntent()
    object ScanClick : PairingIntent()

    object InitCompleted : PairingIntent()

    object FirmwareUpdatePromptDismissed : PairingIntent()

    /**
     * error defaults to null, so a failure can be reported without a cause.
     */
    data class InitFailed(val error: Throwable? = null) : PairingIntent()

    data class HeadphoneSelected(
        val headphone: BdHeadphone
    ) : PairingIntent()

    object ContinueWithSelectedClick : PairingIntent()
    object ConfirmedBluetoothUnsupportedMessage : PairingIntent()
}
