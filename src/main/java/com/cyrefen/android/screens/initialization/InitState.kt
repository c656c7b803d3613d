/*
 * Immutable snapshot of the initialization screen's progress; the view decides how initialization
 * ended from initializing, firmwareFailed and firmware.error.
 */
package com.cyrefen.android.screens.initialization

import com.cyrefen.android.bluetooth.data.HeadphoneMetaData
import com.cyrefen.android.mimi.MimiController
import java.util.Calendar

/**
 * Every field except mimiState has a default, so each construction must supply a Mimi setup state.
 */
data class InitState(
        val initializing: Boolean = false,
        val firmwareFailed: Boolean = false,
        val mimiState: MimiController.SetupState, // state of current mimi initialization
        val mimiSetupFailed: Boolean = false,
        val gathering: Boolean = false,
        val name: String? = null,
        val address: String? = null,
        val firmware: RemoteProperty<String> = RemoteProperty(),
        val metaData: HeadphoneMetaData? = null,
        val firmwareUpToDate: Boolean? = null,
        val rtc: RemoteProperty<Calendar> = RemoteProperty(),
        val handledRtc: Boolean = false
) {
}
