/*
 * Defines a closed set of update values for the initialization screen, each holding one piece of
 * headphone, firmware, metadata, Rtc or Mimi setup progress, so a when over PartialState can be
 * exhaustive.
 */
package com.cyrefen.android.screens.initialization

import com.cyrefen.android.bluetooth.data.HeadphoneMetaData
import com.cyrefen.android.mimi.MimiController
import java.util.Calendar

sealed class PartialState {
    data class Finish(val finished: Boolean) : PartialState()
    data class HeadphoneName(val name: String) : PartialState()
    data class HeadphoneAddress(val address: String) : PartialState()

    /**
     * Both fields are nullable, and nothing here requires that exactly one of them is set.
     */
    data class Firmware(val version: String?, val error: Throwable?) : PartialState()
    data class MetaDataSubState(val gathering: Boolean) : PartialState()
    data class MetaData(val meta: HeadphoneMetaData) : PartialState()
    data class FirmwareUpToDate(val upToDate: Boolean) : PartialState()

    data class Rtc(val time: Calendar) : PartialState()
    data class RtcError(val error: Throwable) : PartialState()
    data class WritingRtc(val writing: Boolean) : PartialState()
    /**
     * Holds no data, so it is a single shared object.
     */
    object HandlingRtcFinish : PartialState()

    data class MimiPartialState(val state: MimiController.SetupState) : PartialState()
}
