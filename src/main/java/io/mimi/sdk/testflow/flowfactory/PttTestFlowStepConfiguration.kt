/*
 * Options for a PTT flow: optional headphone check and selection steps, and ear order.
 */
package io.mimi.sdk.testflow.flowfactory

import io.mimi.hte.EarSideType

data class PttTestFlowStepConfiguration(
    val showHeadphoneConnectivityStep: Boolean,
    val requireUserHeadphoneSelectionFromList: Boolean,
    val earOrder: Pair<EarSideType, EarSideType>,
)
