/*
 * Picks the debug controls for a flag: true gives the version backed by the base URL repository,
 * and false gives the no-op version.
 */
package io.mimi.sdk.core.internal.debug

import io.mimi.sdk.core.internal.api.dns.ApiBaseUrlRepository

class MimiCoreDebugControlsFactory(
    private val apiBaseUrlRepository: ApiBaseUrlRepository,
) {
    fun create(debug: Boolean): MimiCoreDebugControls = when (debug) {
        true -> MimiCoreDebugControlsImpl(apiBaseUrlRepository)
        else -> NoOpMimiCoreDebugControlsImpl()
    }
}
