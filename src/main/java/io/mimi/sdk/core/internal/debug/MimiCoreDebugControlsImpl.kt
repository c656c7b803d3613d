/*
 * Debug controls implementation that holds the API base URL repository.
 */
package io.mimi.sdk.core.internal.debug

import io.mimi.sdk.core.internal.api.dns.ApiBaseUrlRepository

class MimiCoreDebugControlsImpl(
    private val apiBaseUrlRepository: ApiBaseUrlRepository,
) : MimiCoreDebugControls
