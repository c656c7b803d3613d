/*
 * Shows a contact screen whose button opens the user's mail app with a message addressed to a
 * configured address. onViewCreated first wires the toolbar through setupAppBar and then attaches
 * the click handler. The handler reads strings from the host activity's resources and builds a
 * mailto SENDTO intent. The intent carries a subject and a body footer listing app version, build,
 * package and OS release, and the handler launches it.
 */
package com.cyrefen.android.screens.information

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.cyrefen.android.R
import com.cyrefen.android.customviews.RoundCornerButton
import com.crashlytics.android.Crashlytics

class ContactInformationFragment : Fragment(R.layout.fragment_contact_information) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAppBar()

        requireView().findViewById<RoundCornerButton>(R.id.write_email_button).setOnClickListener {
            Crashlytics.logException(Throwable("User clicked write mail button"))
            // The handler does nothing once the fragment is detached, because activity is null
            // then.
            activity?.let {
                val uriText = "mailto:" + it.resources.getString(R.string.view_contact_mailto_email_address)

                val emailUri = Uri.parse(uriText)
                // ACTION_SENDTO with a mailto URI limits the match to apps that handle email
                // addresses.
                val sendIntent = Intent(Intent.ACTION_SENDTO, emailUri)
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, it.resources.getString(R.string.view_contact_mailto_subject_android))
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\n\n-----" +
                        it.resources.getString(R.string.view_contact_mailto_label_write_over_line) +
                        "\n\n" + "App Version:" + "2.2.0.62" +
                        "\nBuild: " + "2.2.0.62" +
                        "\nBundle Identifier: " + "com.cyrefen.android" +
                        "\nOperating System: " + Build.VERSION.RELEASE)
                // When no app handles mailto, startActivity throws; the exception is only logged,
                // so the click shows nothing to the user.
                try {
                    startActivity(sendIntent)
                } catch (e: ActivityNotFoundException) {
                    Crashlytics.logException(e)
                }
            }
        }

    }

    /**
     * The cast throws unless the host is an AppCompatActivity, and the left button hands back
     * navigation to the activity.
     */
    private fun setupAppBar() {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        requireView().findViewById<ImageButton>(R.id.left_view).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    companion object {

        val TAG: String = ContactInformationFragment::class.java.simpleName

        fun newInstance(): ContactInformationFragment = ContactInformationFragment()
    }
}
