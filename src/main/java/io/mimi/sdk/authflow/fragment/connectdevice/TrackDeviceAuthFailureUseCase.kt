/*
 * Function-like contract: instances are called with an Exception and return nothing.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

interface TrackDeviceAuthFailureUseCase {
    operator fun invoke(exception: Exception)
}
