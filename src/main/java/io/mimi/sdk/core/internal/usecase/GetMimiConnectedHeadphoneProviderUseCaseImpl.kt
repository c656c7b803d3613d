/*
 * Returns the tests repository's connected-headphone provider as a plain nullable value, not an
 * observable, so callers get only its state at the moment of the call.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.model.headphones.MimiConnectedHeadphoneProvider

internal class GetMimiConnectedHeadphoneProviderUseCaseImpl(
    private val testsRepository: TestsRepository
) : GetMimiConnectedHeadphoneProviderUseCase {

    override fun invoke(): MimiConnectedHeadphoneProvider? {
        return testsRepository.mimiConnectedHeadphoneProvider
    }
}
