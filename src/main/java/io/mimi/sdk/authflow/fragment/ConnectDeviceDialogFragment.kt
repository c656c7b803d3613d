/*
 * Takes the user from an explanation screen to a QR scanner and approves the scanned code with the
 * user controller, swapping the single child of a FrameLayout root. scanBinding is shared state:
 * it stays null until Continue is tapped, and startScan, approve and the lifecycle hooks all read
 * it. Camera permission is checked on Continue and requested if missing, and a denial dismisses
 * the dialog. A blank scan result restarts scanning, a failed approval shows a toast and scans
 * again, and a successful one dismisses.
 */
package io.mimi.sdk.authflow.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.journeyapps.barcodescanner.BarcodeCallback
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiFragmentConnectdeviceExplanationBinding
import io.mimi.sdk.authflow.databinding.MimiFragmentConnectdeviceScanCodeBinding
import io.mimi.sdk.authflow.fragment.connectdevice.ScanCodeViewModel
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.ux.util.UiUtils.onTap
import kotlinx.coroutines.launch

/**
 * Connects the user's Hearing ID to another device: an explanation, then the camera scans the
 * device's QR code and the code is approved for this user.
 */
class ConnectDeviceDialogFragment : DialogFragment() {
    private val viewModel by viewModels<ScanCodeViewModel>()
    /**
     * Because this is null before Continue, the safe calls in approve, onResume and onPause do
     * nothing until the scanner layout exists.
     */
    private var scanBinding: MimiFragmentConnectdeviceScanCodeBinding? = null

    /**
     * Registered at construction, since the Activity Result API requires registration before the
     * fragment starts. A grant starts scanning and a denial closes the dialog.
     */
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewModel.cameraPermissionGranted().also { startScan() } else viewModel.cameraPermissionDenied().also { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.onViewCreated()
        val root = view as ViewGroup
        val explanation = MimiFragmentConnectdeviceExplanationBinding.bind(
            layoutInflater.inflate(R.layout.mimi_fragment_connectdevice_explanation, root, false).also(root::addView)
        )
        explanation.continueBtn.onTap {
            // Drops the explanation so the scanner layout becomes the root's only child.
            root.removeAllViews()
            // The activity indicator stays hidden until an approval is in flight.
            scanBinding = MimiFragmentConnectdeviceScanCodeBinding.bind(
                layoutInflater.inflate(R.layout.mimi_fragment_connectdevice_scan_code, root, false).also(root::addView)
            ).apply { activityIndicator.isVisible = false }
            // If permission is already held, scanning starts at once without a prompt.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) startScan()
            else cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    private fun startScan() {
        // Does nothing when called before the scanner layout exists.
        val binding = scanBinding ?: return
        viewModel.startScan()
        // decodeSingle delivers one result and then stops, so every retry path calls startScan
        // again to get another result.
        binding.decoratedBarcodeView.decodeSingle(BarcodeCallback { result ->
            viewModel.onBarcodeResult()
            // A null or whitespace-only text becomes empty. For example, "  " trims to "" and
            // triggers a rescan, while " AB12 " becomes "AB12" and goes to approve.
            val code = result.text?.trim().orEmpty()
            if (code.isEmpty()) viewModel.onInvalidUserCodeScanned().also { viewModel.restartScan(); startScan() }
            else approve(code)
        })
        // Starts the camera preview that feeds the decoder.
        binding.decoratedBarcodeView.resume()
    }

    private fun approve(code: String) {
        viewModel.onValidUserCodeScanned()
        scanBinding?.activityIndicator?.isVisible = true
        // Runs in the fragment's lifecycleScope, so the approval is cancelled if the fragment is
        // destroyed.
        lifecycleScope.launch {
            try {
                MimiCore.userController.approveDevice(code)
                viewModel.onScanSuccess()
                dismiss()
            } catch (e: MimiCoreException) {
                // Only MimiCoreException leads to this retry path. The spinner is hidden, a toast
                // is shown, and a fresh single scan begins.
                viewModel.onScanError(e)
                scanBinding?.activityIndicator?.isVisible = false
                Toast.makeText(requireContext(), R.string.mimi_connectdevice_error, Toast.LENGTH_LONG).show()
                viewModel.restartScan()
                startScan()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The preview resumes only while permission is held. Before Continue, scanBinding is null
        // and nothing happens.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            scanBinding?.decoratedBarcodeView?.resume()
        }
    }

    override fun onPause() {
        // The camera is paused whenever the fragment leaves the foreground, and onResume restarts
        // it.
        scanBinding?.decoratedBarcodeView?.pause()
        super.onPause()
    }

    companion object {
        fun instance() = ConnectDeviceDialogFragment()
    }
}
