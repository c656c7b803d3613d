/*
 * Tracks a scanning restart by delegating to the scanning-start use case, so a restart produces
 * the same event as a first start and nothing distinct.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

internal class TrackDeviceAuthScanningRestartUseCaseImpl(
    private val trackDeviceAuthScanningStartUseCase: TrackDeviceAuthScanningStartUseCase = TrackDeviceAuthScanningStartUseCaseImpl(),
) : TrackDeviceAuthScanningRestartUseCase {

    override operator fun invoke() {
        trackDeviceAuthScanningStartUseCase()
    }

}
