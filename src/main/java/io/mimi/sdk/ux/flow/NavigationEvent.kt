package io.mimi.sdk.ux.flow

/** Destinations a screen asks its host to open. */
enum class NavigationEvent { TEST_FLOW }
