/*
 * Shows one web page in a fragment, with a toolbar title, a progress bar and an error panel that
 * has a reload button. Each nested subclass supplies only its injection, URL and title, and the
 * base class wires up the WebView and the view-model. The view-model posts commands and states as
 * LiveData, and the observers here load or reload the page and toggle views. WebViewClient
 * callbacks then report page completion or main-frame failure back to the view-model. Views are
 * set up in onViewCreated, and the view-model and observers later in onActivityCreated.
 */
package com.cyrefen.android.screens.information

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.cyrefen.android.R
import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.customviews.RoundCornerButton
import com.cyrefen.android.customviews.TitleTextView
import java.util.Locale
import javax.inject.Inject

/**
 * Sealed, so the possible pages are exactly the nested subclasses below.
 */
sealed class WebViewFragment : Fragment(R.layout.fragment_web_view) {

    /**
     * Filled by injectDependenciesFromAppComponent, which must run before setupViewModel reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: WebViewModel


    /**
     * Computed once per fragment instance: a default locale language of de gives "de", and any
     * other, e.g. fr, gives "en".
     */
    protected val languageCode: String = if (Locale.getDefault().language == "de") "de" else "en"

    protected abstract fun injectDependenciesFromAppComponent()
    protected abstract fun getUrl(): String
    protected abstract fun getTitleRes(): Int


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupWebView()
        // The listener reads viewModel only when clicked, by which time onActivityCreated has
        // initialised it.
        requireView().findViewById<RoundCornerButton>(R.id.error_reload_button).setOnClickListener { viewModel.onReload() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViewModel()
        // The fragment is the lifecycle owner, so a registered observer also receives each
        // LiveData's latest stored value, and a retained view-model replays its last command on
        // re-creation.
        setObservers()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // JavaScript is enabled for every subclass's page.
        requireView().findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.web_view).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                viewModel.onWebsiteLoaded()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, errorResource: WebResourceError?) {
                super.onReceivedError(view, request, errorResource)
                // Only a failure of the main document shows the error panel; failed sub-resources
                // are ignored, and a null request counts as not main frame.
                if (request?.isForMainFrame == true) viewModel.onWebsiteError()
            }
        }
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
        requireView().findViewById<TitleTextView>(R.id.title_text_view).text = getString(getTitleRes())
        requireView().findViewById<ImageButton>(R.id.left_view).setOnClickListener { activity?.onBackPressed() }
    }

    private fun setupViewModel() {
        // Without an attached activity, the injection and the view-model lookup are skipped.
        if (activity == null) return
        injectDependenciesFromAppComponent()
        // Scoped to this fragment, so the same WebViewModel and its one initial load survive
        // re-creation of the views.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(WebViewModel::class.java)
    }

    private fun setObservers() {
        viewModel.commandSource.observe(this, commandObserver)
        viewModel.displayContent.observe(this, displayObserver)
        viewModel.progress.observe(this, progressObserver)
    }

    private val commandObserver = Observer<WebViewModel.WebCommand> {
        when (it) {
            // LoadUrl reads the subclass URL when the command arrives; Reload reloads whatever
            // page the WebView currently holds.
            WebViewModel.WebCommand.LoadUrl -> requireView().findViewById<WebView>(R.id.web_view).loadUrl(getUrl())
            WebViewModel.WebCommand.Reload -> requireView().findViewById<WebView>(R.id.web_view).reload()
        }
    }

    private val displayObserver = Observer<WebViewModel.DisplayContentEvent> {
        when (it) {
            // Error only shows the include and leaves the progress bar and the WebView as they
            // are.
            WebViewModel.DisplayContentEvent.Error -> requireView().findViewById<View>(R.id.view_error_web_view_include).apply { visibility = View.VISIBLE }
            WebViewModel.DisplayContentEvent.Website -> requireView().findViewById<View>(R.id.view_error_web_view_include).apply { visibility = View.GONE }
        }
    }

    private val progressObserver = Observer<WebViewModel.ProgressEvent> {
        when (it) {
            // While loading, the WebView is GONE, so the page is hidden until HideProgress
            // arrives.
            WebViewModel.ProgressEvent.ShowProgress -> {
                requireView().findViewById<ProgressBar>(R.id.indeterminate_progress_bar).visibility = View.VISIBLE
                requireView().findViewById<WebView>(R.id.web_view).visibility = View.GONE
            }
            WebViewModel.ProgressEvent.HideProgress -> {
                requireView().findViewById<ProgressBar>(R.id.indeterminate_progress_bar).visibility = View.GONE
                requireView().findViewById<WebView>(R.id.web_view).visibility = View.VISIBLE
            }
        }
    }

    class ShopFragment : WebViewFragment() {

        companion object {
            val TAG: String = ShopFragment::class.java.simpleName
            fun newInstance(): ShopFragment = ShopFragment()
        }

        /**
         * Needs an attached activity whose application is a CyrefenApplication; the other
         * subclasses repeat this.
         */
        override fun injectDependenciesFromAppComponent() {
            (activity!!.applicationContext as CyrefenApplication).appComponent.inject(this)
        }

        override fun getUrl(): String {
            return "https://www.vendor.example/kopfhorer-headsets.html"
        }

        override fun getTitleRes(): Int {
            return R.string.screen_title_shop
        }
    }

    class ImprintFragment : WebViewFragment() {

        companion object {
            val TAG: String = ImprintFragment::class.java.simpleName

            fun newInstance(): ImprintFragment = ImprintFragment()

        }

        override fun injectDependenciesFromAppComponent() {
            (activity!!.applicationContext as CyrefenApplication).appComponent.inject(this)
        }

        override fun getUrl(): String {
            return "file:///android_asset/imprint_" + languageCode + ".html"
        }

        override fun getTitleRes(): Int {
            return R.string.screen_title_imprint
        }
    }

    class PrivacyPolicyFragment : WebViewFragment() {


        private val versionSuffix: String = "_revision_3.1"

        companion object {
            val TAG: String = PrivacyPolicyFragment::class.java.simpleName

            fun newInstance(): PrivacyPolicyFragment = PrivacyPolicyFragment()

        }

        override fun injectDependenciesFromAppComponent() {
            (activity!!.applicationContext as CyrefenApplication).appComponent.inject(this)
        }

        override fun getUrl(): String {

            return "file:///android_asset/privacy_policy_" + languageCode + versionSuffix + ".html"
        }

        override fun getTitleRes(): Int {
            return R.string.screen_title_privacy_policy
        }
    }


    class FacebookFanPageFragment : WebViewFragment() {

        companion object {
            val TAG: String = FacebookFanPageFragment::class.java.simpleName

            fun newInstance(): FacebookFanPageFragment = FacebookFanPageFragment()

        }

        override fun injectDependenciesFromAppComponent() {
            (activity!!.applicationContext as CyrefenApplication).appComponent.inject(this)
        }

        override fun getUrl(): String {
            return "https://www.facebook.com/vendorexample"
        }

        override fun getTitleRes(): Int {
            return R.string.screen_title_facebook
        }
    }


    class FaqFragment : WebViewFragment() {

        companion object {
            val TAG: String = FaqFragment::class.java.simpleName

            fun newInstance(): FaqFragment = FaqFragment()

        }

        override fun injectDependenciesFromAppComponent() {
            (activity!!.applicationContext as CyrefenApplication).appComponent.inject(this)
        }

        override fun getUrl(): String {
            // A fixed address; unlike the asset pages, it ignores languageCode.
            return "https://support.vendor.example/hc/de/categories/200108061-Kopfh\u00f6rer"
        }

        override fun getTitleRes(): Int {
            return R.string.screen_title_faq
        }
    }

}
