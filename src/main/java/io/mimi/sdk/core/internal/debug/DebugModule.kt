/*
 * Lazily builds debug controls, creating the factory only when debugControls is first read.
 */
package io.mimi.sdk.core.internal.debug

import io.mimi.sdk.core.internal.graph.ApiConfigModule
import io.mimi.sdk.core.util.lazyLogged

internal class DebugModule(
    apiConfigModule: ApiConfigModule,
) {
    /**
     * Creating this factory reads apiConfigModule.apiBaseUrlRepository, so that repository is
     * built at the same time.
     */
    private val debugControlsFactory: MimiCoreDebugControlsFactory by lazyLogged {
        MimiCoreDebugControlsFactory(apiConfigModule.apiBaseUrlRepository)
    }

    // Always the no-op controls
    val debugControls: MimiCoreDebugControls by lazyLogged {
        debugControlsFactory.create(debug = false)
    }
}
