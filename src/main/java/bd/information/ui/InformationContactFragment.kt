/*
 * Builds a support email and hands it to whatever mail app the system offers. The email body
 * carries the app version, package name and Android release for the support team. Nothing is kept
 * between taps: each tap rebuilds the intent from current values.
 */
package bd.information.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import bd.information.InformationModule
import bd.information.R
import bd.styles.GO_BACK
import bd.styles.button
import bd.styles.updateToolbar
import bx.logging.Log

/**
 * Shows the support contact screen: a button that opens a pre-filled support email.
 */
class InformationContactFragment : Fragment(R.layout.fragment_contact_information) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateToolbar(R.string.information_label_contact, GO_BACK)

        view.button(R.id.write_email_button) {
            Log.dev("user clicked write mail button")
            // ACTION_SENDTO with a mailto: URI limits the choice to email apps; the address and
            // subject come from string resources.
            val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.view_contact_mailto_email_address)))
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.view_contact_mailto_subject_android))
            // The body starts with blank lines and a separator so the user writes above the
            // device details.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\n\n-----" +
                    getString(R.string.view_contact_mailto_label_write_over_line) +
                    "\n\n" + "App Version: " + InformationModule.appVersion +
                    "\nBundle Identifier: " + requireContext().packageName +
                    "\nOperating System: " + Build.VERSION.RELEASE)
            // With no email app installed, startActivity throws ActivityNotFoundException.
            try {
                startActivity(sendIntent)
            } catch (e: ActivityNotFoundException) {
                // The failure is only logged, so the tap has no visible effect.
                Log.dev("no app available to handle mailto")
            }
        }
    }
}
