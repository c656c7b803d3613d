/*
 * Builds a personalization preset from a payload string, pairing it with that string's own payload
 * hash.
 */
package io.mimi.sdk.core.internal.processing.datasource

import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.model.personalization.toPresetPayloadHash

internal fun String.toPersonalizationPreset() = Personalization.PersonalizationPreset(this, toPresetPayloadHash())
