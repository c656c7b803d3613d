/*
 * Exposes personalization state through use cases. Visualization and up/down presets are each
 * taken once at construction from their getter use cases, so later reads return those same
 * objects. Preset parameter data sources are produced on demand. The two load use cases are kept
 * as properties, next to the data-source use case.
 */
package io.mimi.sdk.core.internal.personalization

import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSource
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSourceConfiguration
import io.mimi.sdk.core.internal.usecase.CreateMimiPresetParameterDataSourceUseCase
import io.mimi.sdk.core.internal.usecase.GetPersonalizationVisualizationUseCase
import io.mimi.sdk.core.internal.usecase.GetUpDownPresetsStateUseCase
import io.mimi.sdk.core.internal.usecase.LoadPersonalizationUpDownPresetUseCase
import io.mimi.sdk.core.internal.usecase.LoadUserPersonalizationUseCase

internal class PersonalizationControllerImpl(
    private val loadUserPersonalizationUseCase: LoadUserPersonalizationUseCase,
    private val loadPersonalizationUpDownPresetUseCase: LoadPersonalizationUpDownPresetUseCase,
    getPersonalizationVisualizationUseCase: GetPersonalizationVisualizationUseCase,
    getUpDownPresetsStateUseCase: GetUpDownPresetsStateUseCase,
    private val createMimiPresetParameterDataSourceUseCase: CreateMimiPresetParameterDataSourceUseCase
) : PersonalizationController {

    override val visualization = getPersonalizationVisualizationUseCase()
    override val upDownPresets = getUpDownPresetsStateUseCase()

    /**
     * Each call runs the use case again with the given configuration and returns its result
     * unchanged.
     */
    override fun createPresetParameterDataSource(dataSourceType: MimiPresetParameterDataSourceConfiguration): MimiPresetParameterDataSource =
        createMimiPresetParameterDataSourceUseCase(dataSourceType)
}
