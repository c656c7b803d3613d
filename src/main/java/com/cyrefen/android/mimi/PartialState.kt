/*
 * Models separate result values, each as its own data class, most with a sibling Error variant
 * that carries the Throwable when getting or writing that value fails. Because the class is
 * sealed, a when over PartialState can be checked for exhaustiveness.
 */
package com.cyrefen.android.mimi

sealed class PartialState {
    data class HeadphoneName(val name: String): PartialState()
    data class HeadphoneNameError(val error: Throwable): PartialState()
    data class HeadphoneType(val model: String): PartialState()
    data class HeadphoneTapeError(val error: Throwable): PartialState()
    data class HeadphoneAddress(val address: String): PartialState()
    data class HeadphoneAddressError(val error: Throwable): PartialState()

    /**
     * Ids and the checksum keep raw bytes as List<Byte>, so data-class equality compares their
     * contents element by element.
     */
    data class UserId(val id: List<Byte>): PartialState()
    data class UserIdError(val error: Throwable): PartialState()

    data class PresetId(val id: List<Byte>): PartialState()
    data class PresetIdError(val error: Throwable): PartialState()

    data class WriteProfileChecksum(val checksum: List<Byte>): PartialState()
    data class WriteProfileError(val error: Throwable): PartialState()

    data class ProcessingVersion(val version: String): PartialState()
    data class ProcessingVersionError(val error: Throwable): PartialState()

    data class MixRatio(val ratio: Float): PartialState()
    data class MixRatioError(val error: Throwable): PartialState()

    data class DspState(val state: Boolean): PartialState()
    data class DspStateError(val error: Throwable): PartialState()
}
