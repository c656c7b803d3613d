package io.mimi.sdk.core.internal.core

import kotlin.reflect.KProperty

/** Resolves a value from the graph, failing with [lazyMessage] while no graph is available. */
internal class RequireGraph(
    private val requiredGraph: () -> Any?,
    private val lazyMessage: () -> Any,
    private val initializer: (Any) -> Any,
) {
    /**
     * Resolves on every read, so the result reflects the graph present at that moment; the cast to
     * T is unchecked and a wrong type fails at the caller.
     */
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T {
        return initializer.invoke(checkNotNull(requiredGraph(), lazyMessage)) as T
    }
}
