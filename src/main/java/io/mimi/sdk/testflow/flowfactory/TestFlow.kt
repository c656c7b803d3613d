/*
 * Holds the built Flow plus the practice step index and each ear's test step index.
 */
package io.mimi.sdk.testflow.flowfactory

import io.mimi.sdk.ux.flow.Flow

class TestFlow(
    val flow: Flow,
    val practiceStepIndex : Int,
    val firstEarTestStepIndex : TestEarSideFlowIndex,
    val secondEarTestStepIndex : TestEarSideFlowIndex,
)
