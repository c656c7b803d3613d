/*
 * Pairs an ear side with its test step's position in the step list.
 */
package io.mimi.sdk.testflow.flowfactory

import io.mimi.hte.EarSideType

data class TestEarSideFlowIndex(
    val earSide: EarSideType,
    val index: Int,
)
