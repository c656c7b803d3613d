/*
 * Drives the launch flow; every screen state is drawn by show(). Each onStart calls scan, which
 * checks that Bluetooth is on, then checks BLUETOOTH_CONNECT on API 31 and later, then reads the
 * bonded devices off the main thread through PairingScan. Each result becomes a button. A tap
 * calls connect, which selects the headphone in MetaDataRepository before PairingConnect reads it,
 * then opens HomeActivity and finishes. Both system prompts come back through onActivityResult or
 * onRequestPermissionsResult, and these rescan whatever the outcome. All subscriptions go into
 * running, which onStop clears.
 */
package bd.pairing.ui

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat.requireViewById
import bd.headphone.BdHeadphone
import bd.headphone.HeadphoneData
import bd.headphone.MetaDataRepository
import bd.home.ui.HomeActivity
import bd.pairing.FirmwareNotSupportingSPP
import bd.pairing.PairingConnect
import bd.pairing.PairingModule
import bd.pairing.PairingScan
import bd.pairing.R
import bd.styles.BdActivity
import bx.extension.showing
import bx.logging.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The launcher (built from com.cyrefen.android.screens.pairing.view.PairingActivity and its
 * screens): asks for Bluetooth while it is off, lists the bonded headphones (PairingScan), connects
 * the chosen one (PairingConnect), shows the not-supported and the failed state with a retry, then
 * opens home and finishes.
 */
@SuppressLint("MissingPermission")
class PairingActivity : BdActivity(R.layout.activity_pairing) {

    /**
     * clear() rather than dispose() in onStop, so the same container accepts new work after the
     * next onStart.
     */
    private val running = CompositeDisposable()

    /**
     * Null when the device has no Bluetooth manager or adapter; scan then treats it like Bluetooth
     * being off.
     */
    private val bluetooth: BluetoothAdapter? by lazy { getSystemService(BluetoothManager::class.java)?.adapter }
    private val title by lazy { requireViewById<TextView>(this, R.id.pairing_title) }
    private val message by lazy { requireViewById<TextView>(this, R.id.pairing_message) }
    private val list by lazy { requireViewById<LinearLayout>(this, R.id.pairing_headphones) }
    private val button by lazy { requireViewById<Button>(this, R.id.pairing_button) }
    private val progress by lazy { requireViewById<View>(this, R.id.pairing_progress) }

    override fun onStart() {
        super.onStart()
        scan()
    }

    override fun onStop() {
        super.onStop()
        running.clear()
    }

    /**
     * Redraws the whole screen: it replaces the button's listener and empties the headphone list
     * on every call. Callers that add rows must therefore add them after show. A null message or
     * buttonId hides that view.
     */
    private fun show(titleId: Int, messageText: String?, buttonId: Int?, busy: Boolean = false, onButton: () -> Unit = {}) {
        title.setText(titleId)
        message.text = messageText
        message.showing = messageText != null
        button.showing = buttonId != null
        buttonId?.let { button.setText(it) }
        button.setOnClickListener { onButton() }
        progress.showing = busy
        list.removeAllViews()
    }

    private fun scan() {
        val adapter = bluetooth
        // The local copy lets Kotlin smart-cast adapter to non-null for bondedDevices below; the
        // check covers both a missing and a disabled adapter.
        if (adapter?.isEnabled != true) {
            // With Bluetooth off, the system's enable request (the older BluetoothActivationFragment's action).
            return show(R.string.pairing_bluetooth_off, getString(R.string.pairing_bluetooth_off_message), R.string.pairing_turn_on) {
                // The result is not inspected; onActivityResult simply rescans, so a refusal shows
                // this screen again.
                startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 0)
            }
        }
        // On Android 12 (API 31) and later, reading bonded devices needs the runtime
        // BLUETOOTH_CONNECT permission; older versions skip this step.
        if (Build.VERSION.SDK_INT >= 31 && checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return show(R.string.pairing_permission, getString(R.string.pairing_permission_message), R.string.pairing_allow) {
                requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_CONNECT), 0)
            }
        }
        show(R.string.pairing_searching, null, null, busy = true)
        // A failed scan is logged and shown as an empty list, so the user sees the no-headphone
        // screen with its search-again button.
        Single.fromCallable { PairingScan(PairingModule.resolve()).toHeadphones(adapter.bondedDevices) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showHeadphones(it.toList()) }, { Log.error(it, "scan failed"); showHeadphones(emptyList()) })
            .let(running::add)
    }

    /**
     * Request code and grant results are ignored; scan rechecks the permission itself.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        scan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        scan()
    }

    /**
     * Called on the main thread from the scan subscription.
     */
    private fun showHeadphones(headphones: List<BdHeadphone>) {
        if (headphones.isEmpty()) {
            return show(R.string.pairing_no_headphone, getString(R.string.pairing_no_headphone_message), R.string.pairing_search_again, onButton = ::scan)
        }
        // show() empties the list first, so the buttons added below replace any from an earlier
        // scan.
        show(R.string.pairing_choose, null, R.string.pairing_search_again, onButton = ::scan)
        headphones.forEach { headphone ->
            list.addView(Button(this).apply {
                text = headphone.name
                setCompoundDrawablesRelativeWithIntrinsicBounds(headphone.imageRes, 0, 0, 0)
                setOnClickListener { connect(headphone) }
            })
        }
    }

    /**
     * The headphone's name stands in the message slot while the spinner runs; no button is shown,
     * so no second tap can start another connect.
     */
    private fun connect(headphone: BdHeadphone) {
        show(R.string.pairing_connecting, headphone.name, null, busy = true)
        // The headphone is selected before its firmware is read: HeadphoneData talks to the selected one.
        PairingModule.resolve<MetaDataRepository>().select(headphone).ignoreElement()
            .andThen(PairingConnect(PairingModule.resolve(), PairingModule.resolve<HeadphoneData>(), this).initialize(headphone))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                startActivity(Intent(this, HomeActivity::class.java))
                // finish() keeps Back on the home screen from returning to pairing.
                finish()
            }, {
                Log.warn("connect ${headphone.name} failed: $it")
                // A firmware that can't be supported won't succeed on retry, so only a new search
                // is offered; any other error offers a retry of the same headphone.
                if (it is FirmwareNotSupportingSPP) {
                    show(R.string.pairing_firmware_not_supported, getString(R.string.pairing_firmware_not_supported_message, headphone.name), R.string.pairing_search_again, onButton = ::scan)
                } else {
                    show(R.string.pairing_connection_failed, headphone.name, R.string.pairing_retry) { connect(headphone) }
                }
            })
            .let(running::add)
    }

    companion object {
        /**
         * Lets other screens return to pairing.
         */
        fun intent(context: Context): Intent = Intent(context, PairingActivity::class.java)
    }
}
