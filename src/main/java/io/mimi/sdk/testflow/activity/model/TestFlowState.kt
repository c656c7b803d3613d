/*
 * Holds the flow's data, defaulting to a freshly built TestFlowData.
 */
package io.mimi.sdk.testflow.activity.model

import io.mimi.sdk.testflow.flowfactory.TestFlowData

internal data class TestFlowState(val testFlowData: TestFlowData = TestFlowData())
