/*
 * Shows the screen for a failed headphone connection and turns its two button presses into pairing
 * intents. It inflates a fixed layout, then injects its factory and fetches the PairingViewModel
 * with the host activity as scope, so it talks to the same instance that PairingActivity observes.
 * Retry sends RetryClicked and the other button sends ReturnToSelectionClicked, and the view model
 * decides what screen comes next.
 */
package com.cyrefen.android.screens.pairing.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.cyrefen.android.R
import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.customviews.RoundCornerButton
import com.cyrefen.android.screens.pairing.PairingIntent
import com.cyrefen.android.screens.pairing.PairingViewModel
import javax.inject.Inject

class ConnectingFailedFragment : Fragment() {

    companion object {
        /**
         * PairingActivity passes TAG to showFragment, which looks up an existing instance under
         * this tag before using a new one.
         */
        val TAG: String = ConnectingFailedFragment::class.java.simpleName
        fun newInstance(): ConnectingFailedFragment = ConnectingFailedFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var mSharedViewModel: PairingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_pairing_bluetooth_loading_fail, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The activity, not this fragment, is the scope, so the view model and its state are
        // shared with PairingActivity and the other pairing fragments; injection has to run first
        // because the factory is a lateinit field.
        this.activity?.let {
            (it.application as CyrefenApplication).appComponent.inject(this)
            mSharedViewModel = ViewModelProviders.of(it, viewModelFactory).get(PairingViewModel::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listeners read mSharedViewModel only when tapped, which is after onActivityCreated
        // has assigned it, even though they are attached before that callback runs.
        requireView().findViewById<RoundCornerButton>(R.id.reconnect_button)
                .setOnClickListener {
                    mSharedViewModel.onIntent(PairingIntent.RetryClicked)
                }

        requireView().findViewById<Button>(R.id.select_device_button)
                .setOnClickListener {
                    mSharedViewModel.onIntent(PairingIntent.ReturnToSelectionClicked)
                }
    }
}
