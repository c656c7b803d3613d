package io.mimi.sdk.authflow.fragment.connectdevice

import androidx.lifecycle.ViewModel
import io.mimi.sdk.core.MimiCoreException

/**
 * ViewModel for the Scan Code screen that manages analytics tracking and camera permission state.
 */
internal class ScanCodeViewModel(
    private val trackAuthFlowStartDeviceAuthorizationUseCase: TrackAuthFlowStartDeviceAuthorizationUseCase = TrackAuthFlowStartDeviceAuthorizationUseCaseImpl(),
    private val trackAuthFlowFinishDeviceAuthorizationUseCase: TrackAuthFlowFinishDeviceAuthorizationUseCase = TrackAuthFlowFinishDeviceAuthorizationUseCaseImpl(),
    private val trackDeviceAuthScannerAppearUseCase: TrackDeviceAuthScannerAppearUseCase = TrackDeviceAuthScannerAppearUseCaseImpl(),
    private val trackDeviceAuthCameraPermissionRequestUseCase: TrackDeviceAuthCameraPermissionRequestUseCase = TrackDeviceAuthCameraPermissionRequestUseCaseImpl(),
    private val trackDeviceAuthCameraPermissionFailureUseCase: TrackDeviceAuthCameraPermissionFailureUseCase = TrackDeviceAuthCameraPermissionFailureUseCaseImpl(),
    private val trackDeviceAuthScanningStartUseCase: TrackDeviceAuthScanningStartUseCase = TrackDeviceAuthScanningStartUseCaseImpl(),
    private val trackDeviceAuthScanningRestartUseCase: TrackDeviceAuthScanningRestartUseCase = TrackDeviceAuthScanningRestartUseCaseImpl(),
    private val trackDeviceAuthScanningFinishUseCase: TrackDeviceAuthScanningFinishUseCase = TrackDeviceAuthScanningFinishUseCaseImpl(),
    private val trackDeviceAuthScanningFailureUseCase: TrackDeviceAuthScanningFailureUseCase = TrackDeviceAuthScanningFailureUseCaseImpl(),
    private val trackDeviceAuthFailureUseCase: TrackDeviceAuthFailureUseCase = TrackDeviceAuthFailureUseCaseImpl(),
    private val trackDeviceAuthAttemptUseCase: TrackDeviceAuthAttemptUseCase = TrackDeviceAuthAttemptUseCaseImpl(),
    private val trackDeviceAuthorizeUseCase: TrackDeviceAuthorizeUseCase = TrackDeviceAuthorizeUseCaseImpl()
) : ViewModel() {

    // Track initial camera permission rationale state
    internal var initialShouldShowCameraPermissionRationale = false

    // Track if we have a pending permission request that might trigger dialog
    internal var pendingCameraPermissionRequest = false

    // Track if the permission request should be made
    internal var shouldRequestPermissions = true

    // Track if the permission dialog is currently being shown
    internal var isDialogShown = false

    /**
     * Call this method when the view is created to track the start of the authorization flow
     * and the scanner appear event.
     */
    fun onViewCreated() {
        // Starts the flow-level event before the scanner-appear event, so the per-screen event
        // always falls inside the flow that the start event opens.
        trackAuthFlowStartDeviceAuthorizationUseCase()
        trackDeviceAuthScannerAppearUseCase()
    }

    /**
     * Tracks the finish of the authorization flow when the ViewModel is cleared.
     */
    override fun onCleared() {
        // Sends the finish event before calling super, so it fires once per ViewModel instance,
        // pairing with the start sent from onViewCreated. If onViewCreated ran more than once, one
        // finish would close several starts.
        trackAuthFlowFinishDeviceAuthorizationUseCase()
        super.onCleared()
    }

    /**
     * Called when camera permission is granted by the user.
     */
    fun cameraPermissionGranted() {
        // Granted and denied go to the same request event and differ only by the flag. Permanent
        // denial goes to a separate failure event instead.
        trackDeviceAuthCameraPermissionRequestUseCase(true)
    }

    /**
     * Called when camera permission is denied by the user.
     */
    fun cameraPermissionDenied() {
        trackDeviceAuthCameraPermissionRequestUseCase(false)
    }

    /**
     * Called when camera permission is permanently denied.
     */
    fun cameraPermissionDeniedPermanently() {
        trackDeviceAuthCameraPermissionFailureUseCase()
    }

    /**
     * Called when a new scan session starts.
     */
    fun startScan() {
        trackDeviceAuthScanningStartUseCase()
    }

    /**
     * Called when a scan session is restarted.
     */
    fun restartScan() {
        trackDeviceAuthScanningRestartUseCase()
    }

    /**
     * Called when a valid user code is scanned successfully.
     */
    fun onValidUserCodeScanned() {
        trackDeviceAuthScanningFinishUseCase()
    }

    /**
     * Called when an invalid user code is scanned.
     */
    fun onInvalidUserCodeScanned() {
        trackDeviceAuthScanningFailureUseCase()
    }

    /**
     * Called when a scan error occurs.
     */
    fun onScanError(exception: MimiCoreException) {
        // Scan errors use the general device-auth failure event, not the scanning-failure one,
        // which is kept for codes that were read but invalid.
        trackDeviceAuthFailureUseCase(exception)
    }

    /**
     * Called when a barcode is detected.
     */
    fun onBarcodeResult() {
        // Records an attempt as soon as any barcode is read, before its code is judged valid or
        // invalid. One detection can therefore be followed by either a finish or a failure event.
        trackDeviceAuthAttemptUseCase()
    }

    /**
     * Called when a valid user code is successfully submitted for linking.
     */
    fun onScanSuccess() {
        // Fires only after the code is submitted for linking, unlike onValidUserCodeScanned, which
        // fires when the scan succeeds.
        trackDeviceAuthorizeUseCase()
    }
}
