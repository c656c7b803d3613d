/*
 * View model that runs its work once, on creation. It resets through EnvironmentHelper when the
 * helper recommends it, then emits a single request to open pairing.
 */
package com.cyrefen.android.screens.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cyrefen.android.utils.EnvironmentHelper

import javax.inject.Inject

class SplashViewModel @Inject
constructor(helper: EnvironmentHelper) : ViewModel() {

    ///////////////////////////////////////////////////////////////////////////
    // (De)Initialize Event Sources
    ///////////////////////////////////////////////////////////////////////////

    private val mNavigationEvents = MutableLiveData<SplashNavigationEvent>()
    internal val navigationEvents: LiveData<SplashNavigationEvent> = mNavigationEvents

    ///////////////////////////////////////////////////////////////////////////
    // Initializer
    ///////////////////////////////////////////////////////////////////////////

    init {
        // Within this init, the reset call comes before the navigation event is posted.
        if (helper.mimiResetRecommended) {
            helper.resetMimi()
        }

        // postValue hands the value to the main thread, and LiveData keeps it. An observer
        // attached after construction, as the activity's is, still receives it once started.
        mNavigationEvents.postValue(SplashNavigationEvent.OpenPairing)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Companion Object
    ///////////////////////////////////////////////////////////////////////////

    companion object {
        val TAG = SplashViewModel::class.java.simpleName
    }
}
