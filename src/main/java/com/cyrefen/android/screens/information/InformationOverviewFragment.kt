/*
 * Builds the information tab: version and OS labels, then a table of tappable rows, one per
 * InformationItem. onActivityCreated injects the tracker and view model factory and fetches the
 * HomeViewModel shared with the host activity, then reports the tab view. onViewCreated fills the
 * labels and inflates each row. Each row's click runs its item's lambda, which forwards to a
 * matching method on the shared view model. The lambdas read mSharedViewModel only when a row is
 * tapped, not while the rows are built.
 */
package com.cyrefen.android.screens.information

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.cyrefen.android.R
import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.screens.home.HomeViewModel
import com.cyrefen.android.tracking.TrackingManager
import javax.inject.Inject

class InformationOverviewFragment : Fragment(R.layout.fragment_home_information) {

    @Inject
    lateinit var tracker : TrackingManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var mSharedViewModel : HomeViewModel

    /**
     * Injection must happen before ViewModelProviders.of, because that call uses viewModelFactory.
     * Scoping the view model to the activity gives every fragment in that activity the same
     * HomeViewModel instance.
     */
    override fun onActivityCreated(savedInstanceState : Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            (it.application as CyrefenApplication).appComponent.inject(this)
            mSharedViewModel = ViewModelProviders.of(it, viewModelFactory).get(HomeViewModel::class.java)
            // The class simple name is passed as the screen identifier, next to the literal tab
            // name.
            tracker.trackUiElementView(it, "tab_information", TAG)
        }
    }

    /**
     * onViewCreated runs before onActivityCreated, so initViews must not read mSharedViewModel
     * directly. The row lambdas defer that read until a click, when injection has already run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        val appVersion = requireView().findViewById<TextView>(R.id.app_version_value_text_view)
        appVersion.text = "2.2.0.62"

        val build = requireView().findViewById<TextView>(R.id.build_value_text_view)
        build.text = "62"

        val operatingSystem = requireView().findViewById<TextView>(R.id.operating_system_value_text_view)
        operatingSystem.text = Build.VERSION.RELEASE

        // List order is the on-screen row order. Each entry pairs a localized label and icon with
        // the view model call for that destination.
        val informationItems = listOf(
            InformationItem(getString(R.string.information_label_your_headphone), R.mipmap.icon_infoheadphone) { mSharedViewModel.onHeadphoneClicked() },
            InformationItem(getString(R.string.information_label_shop), R.mipmap.icon_infoshop) { mSharedViewModel.onShopClicked() },
            InformationItem(getString(R.string.information_label_facebook), R.mipmap.icon_infofacebook) { mSharedViewModel.onFacebookFanPageClicked() },
            InformationItem(getString(R.string.information_label_contact), R.mipmap.icon_infocontact) { mSharedViewModel.onContactInformationClicked() },
            InformationItem(getString(R.string.information_label_faq), R.mipmap.icon_infofaq) { mSharedViewModel.onFaqClicked() },
            InformationItem(getString(R.string.information_label_privacy_policy), R.mipmap.icon_lock) { mSharedViewModel.onPrivacyPolicyClicked() },
            InformationItem(getString(R.string.information_label_imprint), R.mipmap.icon_infoimprint) { mSharedViewModel.onImprintClicked() })

        for (element in informationItems) {
            // The table is passed as parent only to resolve the row's layout params. attachToRoot
            // is false, so the row is added explicitly below.
            val view = LayoutInflater.from(context).inflate(R.layout.list_item_information_entry, requireView().findViewById<TableLayout>(R.id.information_table_layout), false)
            view.findViewById<ImageView>(R.id.list_item_icon_image_view).setImageResource(element.icon)
            view.findViewById<TextView>(R.id.list_item_information_entry_title_text_view).text = element.name
            view.setOnClickListener {
                element.action.invoke()
            }
            // Rows are appended to whatever the table already holds, so each call adds the full
            // set of seven rows.
            requireView().findViewById<TableLayout>(R.id.information_table_layout).addView(view)
        }
    }

    companion object {

        /**
         * Also sent to the tracker in onActivityCreated as the screen name.
         */
        val TAG: String = InformationOverviewFragment::class.java.simpleName

        fun newInstance(): InformationOverviewFragment = InformationOverviewFragment()
    }
}
