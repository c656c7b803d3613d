/*
 * Function-like contract: instances are called with no arguments and return nothing.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

interface TrackDeviceAuthScanningRestartUseCase {
    operator fun invoke()
}
