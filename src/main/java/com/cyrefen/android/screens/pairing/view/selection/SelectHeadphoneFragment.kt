/*
 * Lets the user pick a headphone from scan results. Row taps and the two buttons become intents on
 * a PairingViewModel shared with the host activity, and each PairingState it emits redraws the
 * screen. onViewCreated attaches the list adapter and click listeners, while onActivityCreated
 * injects the factory, fetches the view model and starts observing; the click handlers use
 * sharedViewModel, which is only assigned there. Each state toggles the rescan rotation and
 * switches the ViewSwitcher between a single-headphone panel (exactly one result) and the list
 * (zero or several).
 */
package com.cyrefen.android.screens.pairing.view.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.cyrefen.android.R
import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.bluetooth.data.headphone.BdHeadphone
import com.cyrefen.android.customviews.RoundCornerButton
import com.cyrefen.android.screens.pairing.PairingIntent
import com.cyrefen.android.screens.pairing.PairingState
import com.cyrefen.android.screens.pairing.PairingViewModel

import javax.inject.Inject

/**
 * It facilitates to choose the headphone the app is then paired with.
 */
class SelectHeadphoneFragment : Fragment() {

    /**
     * Assigned only in onActivityCreated and scoped to the activity, so fragments of the same
     * activity that fetch PairingViewModel the same way get this instance.
     */
    private lateinit var sharedViewModel: PairingViewModel
    /**
     * Keeps the most recently started rotation so stopScanAnimation can cancel it; it stays null
     * until the first scanning state arrives.
     */
    private var rescanButtonRotateAnimation: Animation? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Each row tap becomes a HeadphoneSelected intent for that row's headphone; the rows
     * themselves come from showHeadphoneList.
     */
    private val adapter = HeadphoneListAdapter { headphone ->
        sharedViewModel.onIntent(PairingIntent.HeadphoneSelected(headphone))
    }

    private val stateHandler = Observer<PairingState> { state ->
        state.let { handleState(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_select_headphone, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { fragmentActivity ->
            (fragmentActivity.application as CyrefenApplication).appComponent.inject(this)
            sharedViewModel = ViewModelProviders.of(fragmentActivity, viewModelFactory).get(PairingViewModel::class.java)
            // Registered with the fragment as lifecycle owner, so the observer's registration
            // follows this fragment's lifecycle rather than the activity's.
            sharedViewModel.events.observe(this, stateHandler)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is a field created with the fragment, so the same instance and its submitted
        // list are reattached whenever the view is recreated.
        requireView().findViewById<RecyclerView>(R.id.multi_headphone_selection).adapter = adapter
        setClickListeners()
    }

    private fun setClickListeners() {
        requireView().findViewById<Button>(R.id.rescan_button_linear_layout).setOnClickListener {
            sharedViewModel.onIntent(PairingIntent.ScanClick)
        }
        requireView().findViewById<RoundCornerButton>(R.id.choose_button).setOnClickListener {
            sharedViewModel.onIntent(PairingIntent.ContinueWithSelectedClick)
        }
    }

    private fun handleState(state: PairingState) {
        // Runs on every emitted state, so each state with scanning set loads and starts a new
        // rotation, even when one is already running.
        if (state.scanningForDevices) startScanAnimation() else stopScanAnimation()
        // Example: one result shows the single panel with its image and name, while zero or two
        // results show the list, which is empty for zero.
        if (state.headphones.size == 1) showSingleHeadphone(state.headphones.first().headphone)
        else showHeadphoneList(state.headphones)
    }

    private fun showHeadphoneList(list: List<HeadphoneListItem>) {
        adapter.submitList(list)
        // The child to display is found by looking up the view's index, so the order of the
        // switcher's children in the layout does not matter.
        requireView().findViewById<ViewSwitcher>(R.id.view_switcher).apply {
            displayedChild = indexOfChild(requireView().findViewById<RecyclerView>(R.id.multi_headphone_selection))
        }
    }

    private fun showSingleHeadphone(headphone: BdHeadphone) {
        requireView().findViewById<ImageView>(R.id.single_headphone_image).setImageResource(headphone.imageRes)
        requireView().findViewById<TextView>(R.id.single_headphone_name).text = headphone.name
        requireView().findViewById<ViewSwitcher>(R.id.view_switcher).apply {
            displayedChild = indexOfChild(requireView().findViewById<ConstraintLayout>(R.id.single_headphone_selection))
        }
    }

    private fun startScanAnimation() {
        // Loads a fresh animation on each scanning state, replacing the previous reference, and
        // starts it on the rescan button.
        val animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_around_center_point)
        rescanButtonRotateAnimation = animation
        requireView().findViewById<Button>(R.id.rescan_button_linear_layout).startAnimation(animation)
    }

    private fun stopScanAnimation() {
        // Does nothing if no scan animation has been started yet.
        rescanButtonRotateAnimation?.cancel()
    }

    companion object {
        val TAG: String = SelectHeadphoneFragment::class.java.simpleName
        fun newInstance() = SelectHeadphoneFragment()
    }
}
