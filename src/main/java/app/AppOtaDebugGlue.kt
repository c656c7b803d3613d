/*
 * While BuildConfig.TEST_OPTIONS is set, keeps a headless AppOtaDebugGlueFragment attached to the
 * home activity's fragment manager whenever a SettingsFragment view exists there. Activity RESUMED
 * registers fragment lifecycle callbacks and PAUSED unregisters them. Between those two events,
 * creating and destroying a settings view adds and removes the glue fragment under TAG, always
 * posted to the main looper.
 */
package app

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import bd.home.R
import bd.home.ui.HomeActivity
import bd.settings.BuildConfig
import bd.settings.SettingsFragment

import bx.sting.Component
import bx.system.ui.Activities

private const val TAG = "AppOtaDebugGlue"

class AppOtaDebugGlue(private val activities: Activities) : Component,
  Activities.Listener {
  
  private val handler = Handler(Looper.getMainLooper())
  
  private val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager,
                                       f: Fragment,
                                       v: View,
                                       bundle: Bundle?) {
      super.onFragmentViewCreated(fm, f, v, bundle)
      // Posting defers the synchronous commit until the fragment manager has finished its current
      // lifecycle step, because committing while it is executing transactions is rejected.
      if (f is SettingsFragment) handler.post { addGlue(fm) }
    }
    
    override fun onFragmentViewDestroyed(fm: FragmentManager,
                                         f: Fragment) {
      super.onFragmentViewDestroyed(fm, f)
      if (f is SettingsFragment) handler.post { removeGlue(fm) }
    }
  }
  
  override fun onCreate() {
    if (BuildConfig.TEST_OPTIONS) activities.attach(this)
  }
  
  override fun on(it: Activity,
                  event: Activities.Event) {
    super.on(it, event)
    if (it is HomeActivity && event is Activities.Event.RESUMED) {
      val fm = it.supportFragmentManager
      // Non-recursive, so only fragments of this manager, not child fragments, trigger the
      // callbacks.
      fm.registerFragmentLifecycleCallbacks(callbacks, false)
      fun findFragment(): SettingsFragment? =
        fm.findFragmentById(R.id.fragment) as? SettingsFragment
      // Callbacks registered now miss a settings view created before this resume, so an existing
      // SettingsFragment is handled directly.
      if (findFragment() != null) {
        handler.post { addGlue(fm) }
      }
    } else if (it is HomeActivity && event is Activities.Event.PAUSED) {
      val fm = it.supportFragmentManager
      fm.unregisterFragmentLifecycleCallbacks(callbacks)
    }
  }
  
  private fun addGlue(manager: FragmentManager): FragmentTransaction =
    manager.beginTransaction().apply {
      // The tag check stops repeated resumes and view recreations from adding a second glue
      // fragment.
      if (manager.findFragmentByTag(TAG) == null) {
        add(AppOtaDebugGlueFragment(), TAG)
        commitNowAllowingStateLoss()
      }
    }
  
  private fun removeGlue(manager: FragmentManager): FragmentTransaction =
    manager.beginTransaction().apply {
      val fragment = manager.findFragmentByTag(TAG)
      if (fragment != null) {
        remove(fragment)
        commitNowAllowingStateLoss()
      }
    }
  
}
