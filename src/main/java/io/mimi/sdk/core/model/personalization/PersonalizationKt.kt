@file:JvmName("PersonalizationKt")

package io.mimi.sdk.core.model.personalization

import io.mimi.sdk.core.util.Algorithm
import io.mimi.sdk.core.util.toHashHexString

/**
 * Maps receiver string to [Algorithm.MD5] hash
 */
internal fun String.toPresetPayloadHash(): String = toHashHexString(Algorithm.MD5)
