package io.mimi.sdk.core.internal.debug

/** Debug hooks of the core; none in release. */
interface MimiCoreDebugControls

/**
 * An empty implementation, used where no debug hooks exist.
 */
class NoOpMimiCoreDebugControlsImpl : MimiCoreDebugControls
