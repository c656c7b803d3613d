package io.mimi.sdk.ux.flow

/** Where a step sends the flow: the next or previous step (past either end closes the flow), or the first. */
enum class FlowLocation { Next, Previous, Root }
