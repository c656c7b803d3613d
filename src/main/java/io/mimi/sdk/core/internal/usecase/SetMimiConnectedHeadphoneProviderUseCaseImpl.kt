package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.internal.tests.TestsRepository

/**
 * Stores the connected headphone provider in the tests repository.
 */
internal class SetMimiConnectedHeadphoneProviderUseCaseImpl(
    private val testsRepository: TestsRepository,
) : SetMimiConnectedHeadphoneProviderUseCase
