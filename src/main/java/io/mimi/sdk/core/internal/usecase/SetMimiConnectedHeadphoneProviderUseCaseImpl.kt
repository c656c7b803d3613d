/*
 * Passes the connected headphone provider, which may be null, straight to the tests repository.
 * Here invoke is a plain, non-suspending call.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.model.headphones.MimiConnectedHeadphoneProvider

internal class SetMimiConnectedHeadphoneProviderUseCaseImpl(
    private val testsRepository: TestsRepository,
) : SetMimiConnectedHeadphoneProviderUseCase {

    override fun invoke(provider: MimiConnectedHeadphoneProvider?) {
        testsRepository.updateMimiConnectedHeadphoneProvider(provider)
    }
}
