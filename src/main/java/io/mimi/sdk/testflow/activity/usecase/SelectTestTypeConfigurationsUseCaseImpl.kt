/*
 * Turns a loaded test type configuration into a launch decision: no runnable test, launch one, or
 * let the user choose. A preselected type takes precedence; otherwise the order list is filtered
 * down to supported configurations.
 */
package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.model.tests.MimiSupportedTestConfigurations
import io.mimi.sdk.core.model.tests.MimiTestConfiguration
import io.mimi.sdk.core.model.tests.MimiTestType
import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration
import io.mimi.sdk.core.util.Log

internal class SelectTestTypeConfigurationsUseCaseImpl : SelectTestTypeConfigurationsUseCase {
    private val log by Log

    override operator fun invoke(configuration: MimiTestTypeConfiguration): TestLaunchAction = when {
        configuration.supported.noneSupported() -> TestLaunchAction.NoSupportedTestTypes
        else -> getActionFromSelected(configuration) ?: getActionFromOrder(configuration)
    }

    /**
     * A selected type with no supported configuration yields NoSupportedTestTypes instead of
     * falling back to the order list; a null selection returns null, so invoke uses the order
     * instead.
     */
    private fun getActionFromSelected(configuration: MimiTestTypeConfiguration) = configuration.selected?.let { type ->
        getTestConfiguration(configuration.supported, type)?.let { TestLaunchAction.Launch(it) }
            ?: TestLaunchAction.NoSupportedTestTypes
    }

    /**
     * Example: order [PTT, MT] with only mt non-null gives [mt] and Launch(mt); with both non-null
     * it gives UserSelectionRequired([ptt, mt]).
     */
    private fun getActionFromOrder(configuration: MimiTestTypeConfiguration): TestLaunchAction {
        val list = configuration.order.mapNotNull { getTestConfiguration(configuration.supported, it) }
        return when {
            list.size == 1 -> TestLaunchAction.Launch(list.first())
            list.isEmpty() -> TestLaunchAction.NoSupportedTestTypes
            else -> TestLaunchAction.UserSelectionRequired(list)
        }
    }

    /**
     * Returns the field matching the type, or null, and logs a warning when it is null.
     */
    private fun getTestConfiguration(configurations: MimiSupportedTestConfigurations, type: MimiTestType): MimiTestConfiguration? =
        when (type) {
            MimiTestType.PTT -> configurations.ptt
            MimiTestType.MT -> configurations.mt
        }.also {
            if (it == null) log.w("Inconsistent data: test type $type has no associated supported configuration in $configurations.")
        }

    private fun MimiSupportedTestConfigurations.noneSupported() = mt == null && ptt == null
}
