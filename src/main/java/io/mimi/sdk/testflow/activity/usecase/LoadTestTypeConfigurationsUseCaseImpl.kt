/*
 * Loads which test types can run for the connected headphone, with a debug hook consulted first.
 * The controller receives the headphone identifier, or null when no headphone provider is set,
 * along with a filter that rejects PTT below API level 23.
 */
package io.mimi.sdk.testflow.activity.usecase

import android.os.Build
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.model.tests.MimiTestType
import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.internal.debug.TestFlowDebug

internal class LoadTestTypeConfigurationsUseCaseImpl(
    private val testsController: TestsController
) : LoadTestTypeConfigurationsUseCase {
    private val log by Log

    // PTT is only allowed from API level 23 on
    private val pttAllowedFromApiLevel23: (MimiTestType) -> Boolean = { it != MimiTestType.PTT || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M }

    /**
     * The elvis falls through to the controller load whenever the debug override returns null, and
     * that method always returns null, so the controller load always runs.
     */
    override suspend operator fun invoke(): MimiTestTypeConfiguration =
        debugOverrideMimiTestConfigurations() ?: productionMimiTestConfigurations()

    private suspend fun productionMimiTestConfigurations() =
        testsController.loadTestTypeConfiguration(
            testsController.connectedHeadphoneProvider?.mimiHeadphoneIdentifier,
            pttAllowedFromApiLevel23
        )

    /**
     * Reads the debug configuration; no override is applied, so this always returns null.
     */
    private fun debugOverrideMimiTestConfigurations(): MimiTestTypeConfiguration? {
        TestFlowDebug.getTestFlowDebugConfiguration()
        return null
    }
}
