/*
 * Clears stored core data: first the auth store, then the stored API base URL, with no error
 * handling between the two calls.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.internal.api.dns.ApiBaseUrlRepository
import io.mimi.sdk.core.securestore.AuthStore

internal class ClearCoreDataUseCaseImpl(
    private val authStore: AuthStore,
    private val apiBaseUrlRepository: ApiBaseUrlRepository
) : ClearCoreDataUseCase {

    override fun invoke() {
        authStore.clear()
        apiBaseUrlRepository.clear()
    }
}
