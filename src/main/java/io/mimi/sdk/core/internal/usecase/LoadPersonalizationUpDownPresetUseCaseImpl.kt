/*
 * Reloads the up/down presets for a fitting into the repository. applyTo runs an AsyncUpdate on
 * upDownPresets, whose loader fetches the preset from the personalization API, and the result is
 * applied using replace().
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.personalization.PersonalizationApiClient
import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.internal.personalization.updownpreset.UpDownPresetRepository
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyTo
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.util.getTAG

internal class LoadPersonalizationUpDownPresetUseCaseImpl(
    private val personalizationApiClient: PersonalizationApiClient,
    private val upDownPresetRepository: UpDownPresetRepository,
) : LoadPersonalizationUpDownPresetUseCase {

    /**
     * Computed once per instance and passed as the tag of each AsyncUpdate built here.
     */
    private val tag = getTAG()

    override suspend operator fun invoke(fitting: Fitting) = upDownPresetRepository.upDownPresets.applyTo {
        AsyncUpdate(
            { personalizationApiClient.loadUpDownPreset(fitting) },
            replace(),
            tag = tag,
        )
    }
}
