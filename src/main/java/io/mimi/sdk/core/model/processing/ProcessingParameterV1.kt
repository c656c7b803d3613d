/*
 * Processing values of three kinds, which ParamCache looks up by their subtype class.
 */
package io.mimi.sdk.core.model.processing

import io.mimi.sdk.core.model.personalization.Personalization

/** The processing values kept in the parameter cache. */
sealed class ProcessingParameterV1 {
    data class IsEnabled(val value: Boolean) : ProcessingParameterV1()

    data class Intensity(val value: Double) : ProcessingParameterV1() {
        companion object {
            /**
             * The default intensity value is 1.0.
             */
            val DEFAULT = Intensity(1.0)
        }
    }

    data class Preset(val value: Personalization.PersonalizationPreset) : ProcessingParameterV1()
}
