/*
 * Fills the information tab with the app version and Android release, then one inflated row per
 * entry of a fixed list. A row keeps no state of its own: tapping it passes its Target to
 * InformationModule.onTarget, and navigation happens there. Rows are appended in list order, so
 * the order of informationItems is the order on screen.
 */
package bd.information.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import bd.information.InformationModule
import bd.information.InformationModule.Target
import bd.information.R
import bd.styles.image
import bd.styles.text
import bd.styles.updateToolbar
import bx.extension.inflate
import bx.extension.on

/**
 * Information tab: shows app and OS details and builds one tappable row per target.
 */
class InformationOverviewFragment : Fragment(R.layout.fragment_home_information) {

    /** One row on the information screen; tapping it hands its target to InformationModule.onTarget. */
    private class InformationItem(@StringRes val name: Int, @DrawableRes val icon: Int, val target: Target)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateToolbar(R.string.screen_title_information)
        initViews(view)
    }

    private fun initViews(view: View) {
        // InformationModule.appVersion is lateinit, so the app must set it before this view is
        // created.
        view.text(R.id.app_version_value_text_view).text = InformationModule.appVersion
        view.text(R.id.operating_system_value_text_view).text = Build.VERSION.RELEASE

        // Rows go into the table that the layout provides; they are not recycled, so every entry
        // is a real view.
        val table = view.on<ViewGroup>(R.id.information_table_layout)
        for (element in informationItems) {
            // Inflated against the table for its layout params, then added explicitly.
            table.addView(table.inflate(R.layout.list_item_information_entry).apply {
                image(R.id.list_item_icon_image_view, element.icon)
                text(R.id.list_item_information_entry_title_text_view, element.name)
                // Each listener captures its own element, so a tap forwards that row's target and
                // not the last one in the loop.
                setOnClickListener { InformationModule.onTarget(element.target) }
            })
        }
    }

    companion object {
        /**
         * Shared by every instance of the fragment. All nine Target values appear here exactly
         * once, so each destination has one row; a new Target needs a new entry here to be
         * reachable.
         */
        private val informationItems = listOf(
            InformationItem(R.string.information_label_your_headphone, R.drawable.icon_infoheadphone, Target.ShowHeadphoneInformation),
            InformationItem(R.string.information_label_manual, R.drawable.icon_infomanual, Target.ShowManual),
            InformationItem(R.string.information_label_shop, R.drawable.icon_infoshop, Target.ShowShop),
            InformationItem(R.string.information_label_facebook, R.drawable.icon_infofacebook, Target.ShowFacebook),
            InformationItem(R.string.information_label_contact, R.drawable.icon_infocontact, Target.ShowContact),
            InformationItem(R.string.information_label_faq, R.drawable.icon_infofaq, Target.ShowFAQs),
            InformationItem(R.string.information_label_privacy_policy, R.drawable.icon_lock, Target.ShowPrivacyPolicy),
            InformationItem(R.string.information_label_licenses, R.drawable.icon_infolicenses, Target.ShowLicenses),
            InformationItem(R.string.information_label_imprint, R.drawable.icon_infoimprint, Target.ShowImprint))
    }
}
