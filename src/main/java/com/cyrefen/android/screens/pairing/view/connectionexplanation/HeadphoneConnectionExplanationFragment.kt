/*
 * Shows the headphone connection explanation step of pairing, whose settings button sends
 * OpenSettingsClick to the activity-scoped PairingViewModel. The layout is inflated first, and
 * injection and the view model lookup follow in onActivityCreated. The listener reads the view
 * model only when clicked.
 */
package com.cyrefen.android.screens.pairing.view.connectionexplanation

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

class HeadphoneConnectionExplanationFragment : Fragment() {

    companion object {
        val TAG: String = HeadphoneConnectionExplanationFragment::class.java.simpleName

        fun newInstance() = HeadphoneConnectionExplanationFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onActivityCreated, and reading it before then throws because it is lateinit.
     */
    private lateinit var mSharedViewModel: PairingViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pairing_headphone_connection_explanation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs before onActivityCreated, so mSharedViewModel is not yet assigned
        // here, and the lambda waits until a click to read it.
        requireView().findViewById<RoundCornerButton>(R.id.open_settings_button).setOnClickListener {
            mSharedViewModel.onIntent(PairingIntent.OpenSettingsClick)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Injection comes first because viewModelFactory is lateinit and the lookup below needs
        // it, and with no activity attached both steps are skipped.
        activity?.apply {
            (application as CyrefenApplication)
                .appComponent
                .run { inject(this@HeadphoneConnectionExplanationFragment) }

            // The view model is scoped to the activity so it is shared across the pairing screens
            this@HeadphoneConnectionExplanationFragment.mSharedViewModel = this.run {
                ViewModelProviders.of(this, viewModelFactory).get(PairingViewModel::class.java)
            }
        }
    }
}
