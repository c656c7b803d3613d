/*
 * Entry screen that injects its dependencies, gets a SplashViewModel from the injected factory and
 * waits for its navigation event. When OpenPairing arrives, it starts PairingActivity and finishes
 * itself.
 */
package com.cyrefen.android.screens.splash

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.screens.pairing.view.PairingActivity

import javax.inject.Inject

class SplashActivity : AppCompatActivity() {

    /**
     * Filled by the application component's inject call in onCreate. Reading it before that call
     * throws, because it is lateinit.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var mViewModel: SplashViewModel

    ///////////////////////////////////////////////////////////////////////////
    // Activity Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as CyrefenApplication).appComponent.inject(this)

        // This must run after injection. For this activity, the provider returns the same view
        // model instance across configuration changes, so the view model's init work runs once.
        mViewModel = ViewModelProviders.of(this, this.viewModelFactory).get<SplashViewModel>(SplashViewModel::class.java)
        // The observer field is declared below but is set during construction, before onCreate, so
        // it is ready here. With this activity as owner, delivery stops once the activity is
        // destroyed.
        mViewModel.navigationEvents.observe(this, mNavigationEventsObserver)
    }

    ///////////////////////////////////////////////////////////////////////////
    // (De)Initialize Single Event Observer
    ///////////////////////////////////////////////////////////////////////////

    private val mNavigationEventsObserver = Observer<SplashNavigationEvent>(this::handleNavigationEvent)

    ///////////////////////////////////////////////////////////////////////////
    // Event Handler
    ///////////////////////////////////////////////////////////////////////////
    private fun handleNavigationEvent(navigationEvent: SplashNavigationEvent) {
        when (navigationEvent) {
            SplashNavigationEvent.OpenPairing -> this.openPairing()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Navigation Actions
    ///////////////////////////////////////////////////////////////////////////

    private fun openPairing() {
        val pairingActivityIntent = Intent(this@SplashActivity, PairingActivity::class.java)
        this.startActivity(pairingActivityIntent)
        // Finishing removes the splash screen, so Back from pairing does not return here.
        this.finish()
    }
}
