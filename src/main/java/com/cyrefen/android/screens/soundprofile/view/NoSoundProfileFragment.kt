/*
 * Shown when there is no sound profile, offering a button that starts the hearing test. Once the
 * activity exists, the fragment injects its dependencies through the application component, gets
 * the view model scoped to the activity, and records a view event. The button sends
 * StartHearingTest to that view model.
 */
package com.cyrefen.android.screens.soundprofile.view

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
import com.cyrefen.android.screens.soundprofile.viewmodel.SoundProfileViewModel
import com.cyrefen.android.tracking.TrackingManager
import javax.inject.Inject

class NoSoundProfileFragment : Fragment() {

    companion object {
        val TAG: String = NoSoundProfileFragment::class.java.simpleName

        fun newInstance() = NoSoundProfileFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var tracker: TrackingManager

    private lateinit var mViewModel: SoundProfileViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sound_profile, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Injection must come first, because both viewModelFactory and tracker are lateinit and
        // are read just below.
        getActivity()?.apply {
            (application as CyrefenApplication).appComponent.inject(this@NoSoundProfileFragment)

            // Inside apply, this is the activity, so the view model belongs to the activity and
            // outlives this fragment.
            mViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(SoundProfileViewModel::class.java)

            tracker.trackUiElementView(this, "tab_sound_profile", TAG)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs before onActivityCreated, but mViewModel is read only when the button
        // is clicked, after it has been assigned.
        requireView().findViewById<RoundCornerButton>(R.id.start_now_button).setOnClickListener {
            mViewModel.onIntent(SoundProfileIntent.StartHearingTest)
        }
    }

}
