/*
 * Asks the tests API for test type configurations, identified by headphone model, operating system
 * and device, and hands the caller's callback directly to the client.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.model.headphones.MimiHeadphoneIdentifier
import io.mimi.sdk.core.util.BuildInfoProvider
import io.mimi.sdk.core.util.BuildInfoProviderImpl

internal class LoadMimiTestConfigurationsUseCaseImpl(
    private val apiClient: TestsApiClient,
    private val buildInfoProvider: BuildInfoProvider = BuildInfoProviderImpl(),
) : LoadMimiTestConfigurationsUseCase {

    override suspend operator fun invoke(identifier: MimiHeadphoneIdentifier?, callback: TESTS_COMPLETION_BLOCK) =
        apiClient.testTypeConfiguration(
            headphoneModel = identifier.getValidHeadphoneModelOrNull(),
            operatingSystem = buildInfoProvider.getOperatingSystem().lowercase(),
            device = buildInfoProvider.getDevice().lowercase(),
            callback = callback,
        )

    /**
     * Yields null for a null identifier, a null model, or a model that is empty or only
     * whitespace, so no blank model is sent.
     */
    private fun MimiHeadphoneIdentifier?.getValidHeadphoneModelOrNull() =
        this?.model?.takeIf { it.isNotBlank() }
}
