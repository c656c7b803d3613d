/*
 * Shows a loading dialog while headphone initialization runs, then reports the outcome to the
 * pairing flow. Once the activity exists, dependencies are injected, a fragment-scoped
 * InitViewModel and an activity-scoped PairingViewModel are fetched, and InitViewModel's state
 * stream is observed. Each state no longer marked initializing becomes a pairing intent.
 */
package com.cyrefen.android.screens.initialization

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.cyrefen.android.R
import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.screens.pairing.PairingIntent
import com.cyrefen.android.screens.pairing.PairingViewModel
import com.crashlytics.android.Crashlytics
import javax.inject.Inject

class InitializationView : Fragment() {

    private lateinit var mViewModel: InitViewModel

    private lateinit var mPairingViewModel: PairingViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Nothing happens while initializing is true; otherwise firmwareFailed picks between
     * InitCompleted and InitFailed.
     */
    private val observer: Observer<InitState> = Observer { state ->
        Log.d(TAG, "new state -> ${state}")
        if(!state.initializing) {
            if(!state.firmwareFailed) {
                mPairingViewModel.onIntent(PairingIntent.InitCompleted)
            }
            else {
                val exception = state.firmware.error
                // The error may be null: it is only logged when present, but InitFailed is still
                // sent, carrying null.
                if(exception != null) Crashlytics.logException(exception)
                mPairingViewModel.onIntent(PairingIntent.InitFailed(exception))
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val application = activity!!.application

        (application as CyrefenApplication).appComponent.inject(this)

        mViewModel = ViewModelProviders.of(this, viewModelFactory).get(InitViewModel::class.java)

        // Scoped to the activity, so this is the same instance other owners in the activity get
        // from this factory.
        mPairingViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(PairingViewModel::class.java)
        // Observation starts only after both view models are assigned, since the observer uses
        // mPairingViewModel and an unset lateinit would throw.
        mViewModel.stateToRender.observe(this, observer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_bluetooth_loading, container, false)
    }

    companion object {
        val TAG: String = InitializationView::class.java.simpleName

        fun newInstance() : InitializationView {
            return InitializationView()
        }
    }
}
