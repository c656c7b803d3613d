/*
 * Returns preset parameters by running a fetch use case with the fitting supplied at construction.
 */
package io.mimi.sdk.core.internal.processing.datasource

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSource
import io.mimi.sdk.core.internal.processing.usecase.FetchPresetParameterUseCase
import io.mimi.sdk.core.model.personalization.Personalization.PersonalizationPreset

internal class DefaultMimiPresetParameterDataSource(
    private val fitting: Fitting,
    private val fetchPresetParameterUseCase: FetchPresetParameterUseCase
) : MimiPresetParameterDataSource {

    /**
     * The preset argument is never read: the result, including null, comes from the use case
     * invoked with the fitting.
     */
    override suspend fun fetch(preset: PersonalizationPreset?): PersonalizationPreset? =
        fetchPresetParameterUseCase(fitting)
}
