/*
 * Function-like contract: instances are called with no arguments and return nothing.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

interface TrackDeviceAuthScannerAppearUseCase {
    operator fun invoke()
}
