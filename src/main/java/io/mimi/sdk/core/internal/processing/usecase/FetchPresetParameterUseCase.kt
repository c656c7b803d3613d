/*
 * Fetches the personalization preset for a fitting and returns a non-null preset.
 */
package io.mimi.sdk.core.internal.processing.usecase

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.model.personalization.Personalization

interface FetchPresetParameterUseCase {
    suspend operator fun invoke(fitting: Fitting): Personalization.PersonalizationPreset
}
