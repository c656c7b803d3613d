/*
 * Step options for an Mt test flow: headphone connectivity toggle and ear order.
 */
package io.mimi.sdk.testflow.flowfactory

import io.mimi.hte.EarSideType

data class MtTestFlowStepConfiguration(
    val showHeadphoneConnectivityStep: Boolean,
    val earOrder: Pair<EarSideType, EarSideType>,
)
