/*
 * Declares a use case whose single invoke method builds a MimiPresetParameterDataSource from the
 * configuration passed to it.
 */
package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSource;
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSourceConfiguration;

public interface CreateMimiPresetParameterDataSourceUseCase {

    MimiPresetParameterDataSource invoke(MimiPresetParameterDataSourceConfiguration mimiPresetParameterDataSourceConfiguration);
}
