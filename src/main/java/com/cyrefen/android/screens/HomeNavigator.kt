/*
 * Swaps fragments into the held activity's fragment_container and pushes each one onto the back
 * stack under its tag, so closing pops the most recent one. Every call does nothing while activity
 * is null, so activity must be set before navigating.
 */
package com.cyrefen.android.screens

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cyrefen.android.R
import com.cyrefen.android.screens.headphone.colorpicker.ColorPickerFragment
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HomeNavigator @Inject constructor() {
    companion object {
        val TAG = HomeNavigator::class.java.simpleName
    }

    var activity : AppCompatActivity ?= null

    fun showColorWheel() {
        showFragment(ColorPickerFragment.TAG, ColorPickerFragment.newInstance())
    }

    private fun showFragment(tag: String, newInstance: Fragment) {
        activity?.let {
            // Reuses a fragment already registered under the tag instead of the new instance
            // passed in.
            val fragment = it.supportFragmentManager.findFragmentByTag(tag) ?: newInstance

            val transaction = it.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_container, fragment, tag)
            transaction.addToBackStack(tag)
            transaction.commit()
        }
    }

    fun closeColorWheel() {
        activity?.let{
            it.supportFragmentManager.popBackStackImmediate()
        }
    }
}
