package io.mimi.sdk.testflow.flowfactory

import io.mimi.hte.EarSideType

/** The ear a test step runs, and whether it is the first of the two. */
data class EarInfo(val earSideType: EarSideType, val isFirstSide: Boolean)
