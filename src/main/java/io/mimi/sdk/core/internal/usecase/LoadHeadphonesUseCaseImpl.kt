/*
 * Requests the headphone list for a connection type, sending the current device, operating system
 * and OS version from the build info provider with the request.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.util.BuildInfoProvider

internal class LoadHeadphonesUseCaseImpl(
    private val apiClient: TestsApiClient,
    private val buildInfoProvider: BuildInfoProvider,
) : LoadHeadphonesUseCase {
    /**
     * The client receives type.type rather than the ConnectionType value itself.
     */
    override suspend fun invoke(type: Headphone.ConnectionType) = apiClient.loadHeadphones(
        type = type.type,
        device = buildInfoProvider.getDevice(),
        deviceOS = buildInfoProvider.getOperatingSystem(),
        deviceOSVersion = buildInfoProvider.getOperatingSystemVersion(),
    )
}
