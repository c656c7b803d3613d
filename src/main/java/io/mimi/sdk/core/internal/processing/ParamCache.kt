/*
 * Typed getters and setters over ParamCache for the preset, the enabled flag and the intensity.
 * Each getter looks up its parameter by class and unwraps the value. Each setter stores a wrapped
 * value, or for null removes the entry, so a later get returns null.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.model.processing.ProcessingParameterV1

internal fun ParamCache.getPreset(): Personalization.PersonalizationPreset? =
    (get(ProcessingParameterV1.Preset::class) as ProcessingParameterV1.Preset?)?.value

internal fun ParamCache.setPreset(value: Personalization.PersonalizationPreset?) {
    // Null clears the entry rather than storing a parameter that wraps null.
    if (value == null) {
        remove(ProcessingParameterV1.Preset::class)
    } else {
        set(ProcessingParameterV1.Preset(value))
    }
}

internal fun ParamCache.isEnabled(): Boolean? =
    (get(ProcessingParameterV1.IsEnabled::class) as ProcessingParameterV1.IsEnabled?)?.value

internal fun ParamCache.setEnabled(value: Boolean?) {
    if (value == null) {
        remove(ProcessingParameterV1.IsEnabled::class)
    } else {
        set(ProcessingParameterV1.IsEnabled(value))
    }
}

internal fun ParamCache.getIntensity(): Double? =
    (get(ProcessingParameterV1.Intensity::class) as ProcessingParameterV1.Intensity?)?.value

internal fun ParamCache.setIntensity(value: Double?) {
    if (value == null) {
        remove(ProcessingParameterV1.Intensity::class)
    } else {
        set(ProcessingParameterV1.Intensity(value))
    }
}
