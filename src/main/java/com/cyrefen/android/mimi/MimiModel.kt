/*
 * Immutable holder that pairs each value with its own Throwable field, all defaulting to null, so
 * one instance can carry any mix of loaded values and failures.
 */
package com.cyrefen.android.mimi

/**
 * Byte fields use List<Byte> rather than ByteArray so the generated equals and hashCode compare
 * contents, making two models with identical bytes equal.
 */
data class MimiModel(
    val headphoneName: String? = null,
    val headphoneNameError: Throwable? = null,
    val headphoneType: String? = null,
    val headphoneTypeError: Throwable? = null,
    val headphoneAddress: String? = null,
    val headphoneAddressError: Throwable? = null,
    val userId: List<Byte>? = null,
    val userIdError: Throwable? = null,
    val presetId: List<Byte>? = null,
    val presetIdError: Throwable? = null,
    val profilePayload: List<Byte>? = null,
    val profilePayloadError: Throwable? = null,
    val profileChecksum: List<Byte>? = null,
    val profileChecksumError: Throwable? = null,
    val processingVersionMode: String? = null,
    val processingVersionModeError: Throwable? = null,
    val dspMixRatio: Float? = null,
    val dspMixRatioError: Throwable? = null,
    val dspState: Boolean? = null,
    val dspStateError: Throwable? = null
)
