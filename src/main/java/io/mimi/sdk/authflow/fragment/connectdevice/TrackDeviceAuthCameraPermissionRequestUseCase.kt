/*
 * Function-like contract: instances are called with a Boolean and return nothing.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

interface TrackDeviceAuthCameraPermissionRequestUseCase {
    operator fun invoke(granted: Boolean)
}
