/*
 * Sealed set of navigation events the test flow reacts to, from a configuration failure through
 * test type selection to starting and finishing a test.
 */
package io.mimi.sdk.testflow.activity.model

import io.mimi.sdk.core.model.tests.MimiTestConfiguration
import io.mimi.sdk.testflow.flowfactory.TestFlowData

/**
 * Events that cause navigation within the test flow.
 */
internal sealed class TestFlowNavigationEvent {
    internal data class Failure(val failure: TestConfigurationsFailure) : TestFlowNavigationEvent()

    /**
     * The list holds the configurations offered for selection.
     */
    internal data class TestTypeSelection(val configurations: List<MimiTestConfiguration>) : TestFlowNavigationEvent()

    internal data class StartTestFlow(
        val configuration: MimiTestConfiguration,
        val testFlowData: TestFlowData,
        val fromUserTestSelection: Boolean
    ) : TestFlowNavigationEvent()

    internal data class FinishTestFlow(val jsonExtra: String) : TestFlowNavigationEvent()
}
