/*
 * Hosts the sound profile screens and switches between them in response to navigation events from
 * the activity-scoped SoundProfileViewModel. Once the activity exists, it injects the factory,
 * fetches the view model and observes its navigation events. Three of the four events swap a child
 * fragment into profile_fragment_container; the fourth starts MimiSoundProfileGenerationActivity
 * for a result. onResume asks the view model to pick a screen, so onActivityCreated must already
 * have set mViewModel. The only result handled is request code 10, and it is just logged together
 * with its extras.
 */
package com.cyrefen.android.screens.soundprofile.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.cyrefen.android.R
import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.screens.soundprofile.mimisetupprocess.view.LoadingFragment
import com.cyrefen.android.screens.soundprofile.viewmodel.SoundProfileNavigationEvent
import com.cyrefen.android.screens.soundprofile.viewmodel.SoundProfileViewModel
import javax.inject.Inject

class TransactionContainer : Fragment() {

    /**
     * Assigned in onActivityCreated only when an activity is attached; onResume reads it.
     */
    private lateinit var mViewModel: SoundProfileViewModel

    /**
     * Filled by appComponent.inject(this), which must run before the view model lookup that needs
     * it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The when covers all four enum values, so each event leads to exactly one screen change.
     */
    private val navigationEventHandler = object : Observer<SoundProfileNavigationEvent> {
        override fun onChanged(event: SoundProfileNavigationEvent) {
            when (event) {
                SoundProfileNavigationEvent.ShowLoading -> onOpenLoadingScreen()
                SoundProfileNavigationEvent.ShowSoundProfileGeneration -> onOpenSoundProfileGenerationService()
                SoundProfileNavigationEvent.ShowSoundProfile -> onOpenSoundProfile()
                SoundProfileNavigationEvent.ShowNoSoundProfile -> onOpenNoSoundProfile()
            }
        }
    }

    companion object {
        val TAG: String = TransactionContainer::class.java.simpleName

        fun newInstance(): TransactionContainer {
            return TransactionContainer()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.transaction_fragment, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            (it.application as CyrefenApplication).appComponent.inject(this)
            // Scoping to the activity rather than the fragment gives every fragment of that
            // activity the same view model instance.
            mViewModel = ViewModelProviders.of(it, viewModelFactory)[SoundProfileViewModel::class.java]
            // The fragment is the lifecycle owner, so events reach the handler only while it is
            // active and stop once it is destroyed.
            mViewModel.navigationEvents.observe(this, navigationEventHandler)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the activity started for a result.
        mViewModel.selectProfileScreen()
    }

    private fun onOpenLoadingScreen() {
        val loadingFragment = LoadingFragment.newGenericLoadingInstance()
        showFragment(loadingFragment.TAG, loadingFragment)
    }

    private fun onOpenNoSoundProfile() {
        showFragment(NoSoundProfileFragment.TAG, NoSoundProfileFragment.newInstance())
    }

    private fun onOpenSoundProfile() {
        showFragment(SoundProfileFragment.TAG, SoundProfileFragment.newInstance())
    }

    private fun showFragment(tag: String, defaultFragment: Fragment) {
        // Reuses a fragment already registered under this tag, keeping its state, and the new
        // default instance is then discarded. For example, a second ShowSoundProfile finds
        // SoundProfileFragment.TAG and replaces the container with that same instance.
        val soundProfileFragment = childFragmentManager.findFragmentByTag(tag) ?: defaultFragment
        childFragmentManager.beginTransaction()
            .replace(R.id.profile_fragment_container, soundProfileFragment, tag).commit()
    }

    private fun onOpenSoundProfileGenerationService() {
        val intent = Intent(activity, MimiSoundProfileGenerationActivity::class.java)
        // Request code 10 must match the branch in onActivityResult.
        startActivityForResult(intent, 10)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            10 -> {
                // A null intent, or one with no extras, yields an empty map; otherwise each extra
                // key maps to its value.
                val bundleData = data?.let {
                    it.extras?.keySet()?.map { key -> key to it.extras?.get(key) }?.toMap()
                } ?: kotlin.run { mutableMapOf() }
                // Unknown result codes are printed as numbers, for example "Received Mimi Result:
                // 5:{}".
                Log.i(
                    TAG,
                    "Received Mimi Result: ${when (resultCode) {
                        Activity.RESULT_OK -> "RESULT_OK"
                        Activity.RESULT_CANCELED -> "RESULT_CANCELED"
                        else -> resultCode.toString()
                    }
                    }:$bundleData"
                )
            }
        }

    }

    private fun onRaiseNoInternetAlert() {
        Toast.makeText(activity, "Turn on your Internet Connection", Toast.LENGTH_SHORT).show()
    }

    private fun onRaiseProfileGenerationNotReady() {
        Toast.makeText(activity, "SoundProfile setup is not ready", Toast.LENGTH_SHORT).show()
    }

    private fun onRaiseProfileGenerationFailed() {
        Toast.makeText(activity, "SoundProfile has failed", Toast.LENGTH_SHORT).show()
    }
}
