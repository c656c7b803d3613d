/*
 * Shows a loading screen whose message comes from a subclass: the view inflates a shared layout,
 * then puts the subclass's text into its text view. The private constructor leaves only classes
 * nested here able to extend it, and the companion factory hands out the generic variant.
 */
package com.cyrefen.android.screens.soundprofile.mimisetupprocess.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyrefen.android.R

abstract class LoadingFragment private constructor() : Fragment() {

    companion object {
        fun newGenericLoadingInstance(): LoadingFragment {
            return GenericLoadingFragment()
        }
    }

    abstract val TAG: String
    abstract val text: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_bluetooth_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after onCreateView, so requireView returns the layout inflated there, and the
        // id must be present in that layout.
        val loadingTextView = requireView().findViewById<TextView>(R.id.bluetooth_connection_text_view)
        loadingTextView.text = text
    }

    class GenericLoadingFragment : LoadingFragment() {
        override val TAG =  GenericLoadingFragment::class.java.simpleName
        override val text = "..."
    }
}
