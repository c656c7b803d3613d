/*
 * Shows a pairing step whose settings button sends OpenSettingsClick to the PairingViewModel
 * scoped to the host activity. The layout is inflated first. Injection and the view model lookup
 * happen in onActivityCreated. The click listener set in onViewCreated reads the view model only
 * when tapped.
 */
package com.cyrefen.android.screens.pairing.view.bluetoothactivation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.cyrefen.android.R
import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.customviews.RoundCornerButton
import com.cyrefen.android.screens.pairing.PairingIntent
import com.cyrefen.android.screens.pairing.PairingViewModel
import javax.inject.Inject

class BluetoothActivationFragment : Fragment() {

    companion object {
        val TAG: String = BluetoothActivationFragment::class.java.simpleName

        fun newInstance() = BluetoothActivationFragment()
    }

    /**
     * Set by the application component's inject call, which must run before the view model lookup
     * below uses this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var mSharedViewModel: PairingViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pairing_bluetooth_activation, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // With no activity attached, both injection and the view model lookup are skipped, and
        // mSharedViewModel stays unassigned.
        activity?.apply {
            (application as CyrefenApplication)
                .appComponent
                .run { inject(this@BluetoothActivationFragment) }

            // The view model is scoped to the activity so it is shared across the pairing screens
            this@BluetoothActivationFragment.mSharedViewModel = this.run {
                ViewModelProviders.of(this, viewModelFactory).get(PairingViewModel::class.java)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RoundCornerButton>(R.id.open_settings_button).setOnClickListener {
            // The lateinit view model is read here at click time, and doing so throws if
            // onActivityCreated never assigned it.
            mSharedViewModel.onIntent(PairingIntent.OpenSettingsClick)
        }
    }
}
