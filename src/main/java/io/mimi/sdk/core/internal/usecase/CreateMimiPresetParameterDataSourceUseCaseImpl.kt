/*
 * Creates a preset-parameter data source from a configuration by passing the configuration's
 * fitting to a factory function supplied through the constructor.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSource
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSourceConfiguration
import io.mimi.sdk.core.controller.processing.Fitting

internal class CreateMimiPresetParameterDataSourceUseCaseImpl(
    private val defaultDataSourceFactory: (Fitting) -> MimiPresetParameterDataSource,
    private val upDownDataSourceFactory: (Fitting) -> MimiPresetParameterDataSource
) : CreateMimiPresetParameterDataSourceUseCase {

    override fun invoke(dataSourceType: MimiPresetParameterDataSourceConfiguration): MimiPresetParameterDataSource {
        // With no else branch, this when relies on UpDown being the only configuration subtype, so
        // upDownDataSourceFactory gets the fitting.
        return when (dataSourceType) {
            is MimiPresetParameterDataSourceConfiguration.UpDown -> {
                upDownDataSourceFactory(dataSourceType.fitting)
            }
        }
    }
}
