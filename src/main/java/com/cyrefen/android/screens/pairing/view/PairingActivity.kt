/*
 * Hosts the pairing flow and renders whatever the shared PairingViewModel emits. After injection,
 * onCreate observes two LiveData streams: navigation events start the home screen, open Bluetooth
 * settings or finish, and state updates map each sub-state onto one fragment in the container or
 * onto a dialog. The fragments and dialogs send user actions back as PairingIntent values, so
 * control loops from user to view model to observer to screen. Dialog references are kept in
 * fields so onDestroy can dismiss them.
 */
package com.cyrefen.android.screens.pairing.view

import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.cyrefen.android.R
import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.screens.home.HomeActivity
import com.cyrefen.android.screens.initialization.InitializationView
import com.cyrefen.android.screens.pairing.PairingIntent
import com.cyrefen.android.screens.pairing.PairingNavigationEvent
import com.cyrefen.android.screens.pairing.PairingState
import com.cyrefen.android.screens.pairing.PairingViewModel
import com.cyrefen.android.screens.pairing.view.bluetoothactivation.BluetoothActivationFragment
import com.cyrefen.android.screens.pairing.view.connectionexplanation.HeadphoneConnectionExplanationFragment
import com.cyrefen.android.screens.pairing.view.selection.SelectHeadphoneFragment
import javax.inject.Inject

class PairingActivity : AppCompatActivity() {
    /**
     * Holds the Bluetooth-unsupported alert once it has been shown.
     */
    private var mBluetoothUnsupportedDialog: AlertDialog? = null
    
    companion object {
        private val TAG = PairingActivity::class.java.simpleName
        private const val INIT = 7

        fun getStartIntent(context: Context): Intent {
            return Intent(context, PairingActivity::class.java)
        }

    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var mViewModel: PairingViewModel

    /**
     * Set by showFirmwareUpdateDialog and dismissed in onDestroy.
     */
    private var mInfoDialog: AlertDialog? = null
    private var mPermissionExplanation: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as CyrefenApplication).appComponent.inject(this)

        mViewModel = ViewModelProviders.of(this, viewModelFactory).get(PairingViewModel::class.java)

        setContentView(R.layout.activity_pairing)


        // Both observers are bound to this activity's lifecycle, so LiveData only delivers while
        // the activity is at least started and removes them on destroy.
        mViewModel.navigationEventSource.observe(this, mNavigationObserver)
        mViewModel.events.observe(this, mStateObserver)
    }

    override fun onDestroy() {
        // Dismissing open dialogs here keeps them from outliving their window when the activity is
        // destroyed.
        mPermissionExplanation?.dismiss()
        mInfoDialog?.dismiss()
        super.onDestroy()
    }

    private val mNavigationObserver = Observer<PairingNavigationEvent> {
        when (it) {
            PairingNavigationEvent.OpenMain -> openHome()

            PairingNavigationEvent.OpenSettings -> openBluetoothSettings()
            PairingNavigationEvent.Close -> finish()
        }
    }

    /**
     * Each new state re-runs the switch below, so a repeated sub-state replaces the container
     * again with the fragment registered under the same tag.
     */
    private val mStateObserver = Observer<PairingState> {
        Log.d(TAG, "New state -> $it")
        // The toast appears on every emitted state that has this flag set, not only on the first
        // one.
        if (it.showingErrorForNoNoSelection) {
            Toast.makeText(this, resources.getString(R.string.action_choose_device), Toast.LENGTH_LONG).show()
        }

        // For example, ShowingInitializationFailedError shows ConnectingFailedFragment, whose
        // buttons send RetryClicked or ReturnToSelectionClicked, and the next state picks the
        // following screen.
        when (it.subState) {
            PairingState.PairingSubState.BluetoothDisabled -> openBluetoothActivationFragment()
            PairingState.PairingSubState.ShowingNoHeadphoneAvailable -> openHeadphoneConnectionExplanationFragment()
            PairingState.PairingSubState.ShowingHeadphoneAvailable -> openHeadphoneSelectionFragment()
            PairingState.PairingSubState.InitializingDataSources -> openMightyInitializationScreen()
            PairingState.PairingSubState.ShowingInitializationFailedError -> openConnectingFailedFragment()
            PairingState.PairingSubState.BluetoothNotSupported -> showBluetoothUnsupportedMessage()
            PairingState.PairingSubState.ShowingFirmwareOutdated -> {
                showFirmwareUpdateDialog()
            }
            else -> {
            }
        }
    }

    private fun showBluetoothUnsupportedMessage() {
        // The OK button reports the confirmation, and the view model decides what follows.
        mBluetoothUnsupportedDialog = AlertDialog.Builder(this)
                .setTitle("Info")
                .setMessage("Your device has to support Bluetooth.")
                .setNeutralButton("OK") { _, _ ->
                    mViewModel.onIntent(PairingIntent.ConfirmedBluetoothUnsupportedMessage)
                }
                .show()

    }

    private fun openHome() {
        Log.d(TAG, "openHome")
        startActivity(HomeActivity.getStartIntent(this))
        // Finishing means that going back from the home screen does not return to pairing.
        finish()
    }

    private fun openBluetoothSettings() {
        val bluetooth = BluetoothAdapter.getDefaultAdapter()
        val intent: Intent
        // If Bluetooth is off, the system enable request is used; otherwise the Settings app's
        // Bluetooth screen is started as an explicit component in a new task.
        if (!bluetooth.isEnabled) {
            intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        } else {
            intent = Intent(Intent.ACTION_MAIN, null)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = ComponentName("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // Tracks whether any settings screen opened, so the general-settings fallback and the
        // final toast run only when earlier attempts threw ActivityNotFoundException.
        var didStartActivity = false
        try {
            startActivityForResult(intent, 0)
            didStartActivity = true
        } catch (e: ActivityNotFoundException) {
            Log.d(TAG, "Could not open Bluetooth settings")
        }

        // Fall back to the general settings screen
        if (!didStartActivity) {
            try {
                // The flag is set before the call and reset in the catch, so it stays true only if
                // startActivity did not throw.
                didStartActivity = true
                startActivity(Intent(Settings.ACTION_SETTINGS))
            } catch (e: ActivityNotFoundException) {
                Log.d(TAG, "Could not open settings")
                didStartActivity = false
            }
            if (!didStartActivity) Toast.makeText(this, "Your device does not support settings forwarding", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openMightyInitializationScreen() {
        val initializationViewFragment = InitializationView.newInstance()
        showFragment(initializationViewFragment, InitializationView.TAG)
    }

    private fun openBluetoothActivationFragment() {
        val enableBluetoothFragment = BluetoothActivationFragment.newInstance()
        showFragment(enableBluetoothFragment, BluetoothActivationFragment.TAG)
    }


    private fun openHeadphoneSelectionFragment() {
        val selectHeadphoneFragment = SelectHeadphoneFragment.newInstance()
        showFragment(selectHeadphoneFragment, SelectHeadphoneFragment.TAG)
    }

    private fun openHeadphoneConnectionExplanationFragment() {
        val explanation = HeadphoneConnectionExplanationFragment.newInstance()
        showFragment(explanation, HeadphoneConnectionExplanationFragment.TAG)
    }

    private fun openConnectingFailedFragment() {
        val explanation = ConnectingFailedFragment.newInstance()
        showFragment(explanation, ConnectingFailedFragment.TAG)
    }

    /**
     * Reuses a fragment already registered under the tag; otherwise the passed instance is used.
     * Replace swaps out the current container content, and with the default addToBackStack false,
     * Back does not step through earlier pairing screens.
     */
    private fun showFragment(fragment: Fragment, tag: String, addToBackStack: Boolean = false) {
        val foundFragment = supportFragmentManager.findFragmentByTag(tag) ?: fragment

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, foundFragment, tag)

            if(addToBackStack) {
                addToBackStack(tag)
            }

        }.commit()
    }

    private fun showFirmwareUpdateDialog() {


        // The cancel listener fires when the dialog is dismissed with Back or by touching outside,
        // and it reports that the prompt was dismissed.
        val dialog = AlertDialog.Builder(this)
                .setView(LayoutInflater.from(this@PairingActivity).inflate(R.layout.dialog_firmware_update_required, null))
                .setOnCancelListener {
                    mViewModel.onIntent(PairingIntent.FirmwareUpdatePromptDismissed)
                }
                .show()

        // The custom view is looked up only after show(), once the dialog has its content; the
        // safe call skips the listener if the layout has no such button.
        dialog.findViewById<Button?>(R.id.show_update_hub)?.let {
            it.setOnClickListener {
                val i = Intent(Intent.ACTION_VIEW)
                // Opens the URL from the update_hub_url string resource in whichever app handles
                // ACTION_VIEW.
                i.data = Uri.parse(getString(R.string.update_hub_url))
                startActivity(i)
            }
        }

        // A transparent window background lets the inflated layout draw its own shape, and the
        // width comes from the dialog_width dimension while the height wraps the content.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(resources.getDimensionPixelSize(R.dimen.dialog_width), LinearLayout.LayoutParams.WRAP_CONTENT)

        // Kept so onDestroy can dismiss it.
        mInfoDialog = dialog
    }
}
