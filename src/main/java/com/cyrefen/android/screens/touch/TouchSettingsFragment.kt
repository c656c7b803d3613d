/*
 * Hosts the touch settings screen. Once its activity exists, it gets its dependencies injected and
 * obtains TouchSettingsViewModel. Every time that model publishes a BdHeadphone, it swaps the
 * contents of fragment_container for a DeviceTouchSettingsFragment built for that headphone.
 */
package com.cyrefen.android.screens.touch

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.cyrefen.android.R
import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.bluetooth.data.headphone.BdHeadphone
import javax.inject.Inject

class TouchSettingsFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var mViewModel: TouchSettingsViewModel
    /**
     * Injection happens here, so viewModelFactory and mViewModel must not be touched before this
     * runs. If activity is null, neither is set and no headphone is ever observed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Log.d(TAG,"onActivityCreated")
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            (it.application as CyrefenApplication).appComponent.inject(this)
            mViewModel = ViewModelProviders.of(this , viewModelFactory).get(TouchSettingsViewModel::class.java)

            mViewModel.getDataSource().observe(this, object :Observer<BdHeadphone>{
                override fun onChanged(headphone: BdHeadphone) {
                    handleEvent(headphone)
                }
            })


        }
    }

    private fun handleEvent(headphone: BdHeadphone) {
        Log.d(TAG,"handelEvent")
        val fragment = DeviceTouchSettingsFragment.newInstance(headphone)
        // replace discards whatever was in fragment_container, so each new headphone value
        // rebuilds the detail screen. With no fragmentManager, the call chain stops silently.
        fragmentManager?.beginTransaction()?.replace(R.id.fragment_container, fragment as Fragment)?.commit()
    }

    companion object {
        val TAG: String = TouchSettingsFragment::class.java.simpleName
        fun newInstance(): TouchSettingsFragment {
            return TouchSettingsFragment()
        }
    }
}
