/*
 * Loads the up/down preset for a fitting; UpDownPresetMapper builds this type from its DTO.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset

interface LoadPersonalizationUpDownPresetUseCase {
    suspend operator fun invoke(fitting: Fitting): UpDownPreset
}
