/*
 * Builds the use case that creates preset parameter data sources. It hands that use case two
 * factory lambdas, each turning a Fitting into either a default or an up-down data source.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.internal.processing.datasource.DefaultMimiPresetParameterDataSource
import io.mimi.sdk.core.internal.processing.datasource.UpDownMimiPresetParameterDataSource
import io.mimi.sdk.core.internal.usecase.CreateMimiPresetParameterDataSourceUseCaseImpl

internal class PresetDataSourceModule(
    private val usecaseModule: UsecaseModule,
) {
    /**
     * Each call returns a new use case with new factory lambdas; nothing here is cached.
     */
    internal fun provideCreateMimiPresetParameterDataSourceUseCase() =
        CreateMimiPresetParameterDataSourceUseCaseImpl(
            defaultDataSourceFactory = provideDefaultDataSourceFactory(),
            upDownDataSourceFactory = provideUpDownDataSourceFactory(),
        )

    /**
     * The fetch use case is requested inside the lambda, so each data source gets it from the
     * usecase module when that source is created, not when this module is wired.
     */
    private fun provideDefaultDataSourceFactory(): (Fitting) -> DefaultMimiPresetParameterDataSource = { fitting ->
        DefaultMimiPresetParameterDataSource(
            fitting = fitting,
            fetchPresetParameterUseCase = usecaseModule.provideDefaultFetchPresetParameterUseCase(),
        )
    }
    /**
     * Like the default factory, this asks the usecase module for the load use case on every
     * invocation.
     */
    private fun provideUpDownDataSourceFactory(): (Fitting) -> UpDownMimiPresetParameterDataSource =
        { fitting ->
            UpDownMimiPresetParameterDataSource(
                fitting = fitting,
                loadPersonalizationUpDownPresetUseCase = usecaseModule.provideLoadPersonalizationUpDownPresetUseCase(),
            )
        }
}
