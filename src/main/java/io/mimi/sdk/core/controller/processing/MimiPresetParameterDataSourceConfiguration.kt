package io.mimi.sdk.core.controller.processing

/**
 * @see MimiPresetProcessingParameter
 */
public sealed class MimiPresetParameterDataSourceConfiguration {

    /**
     * Specifies configuration for an [MimiPresetProcessingParameter].
     * @param fitting The [Fitting] used by this configuration.
     */
    public data class UpDown(val fitting: Fitting) : MimiPresetParameterDataSourceConfiguration()
}
