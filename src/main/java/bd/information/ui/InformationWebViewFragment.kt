package bd.information.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import bd.information.R
import bd.styles.GO_BACK
import bd.styles.button
import bd.styles.updateToolbar
import bx.extension.on
import bx.extension.setShowing
import java.util.Locale

/**
 * Sealed, so the nested screens below are the only subclasses. Each one supplies its URL and its
 * title; the base class handles loading, progress and the error view with its reload button.
 */
sealed class InformationWebViewFragment : Fragment(R.layout.fragment_web_view) {

    /**
     * Any locale other than German falls back to "en", so the bundled asset pages only need "de"
     * and "en" variants.
     */
    protected val languageCode: String = if (Locale.getDefault().language == "de") "de" else "en"

    /**
     * Read once per view creation, in onViewCreated.
     */
    protected abstract fun getUrl(): String
    protected abstract fun getTitleRes(): Int

    // Set by a failed load and cleared by reload, so the page finishing after an error keeps the
    // error view up.
    private var failed = false

    /**
     * Each view creation loads the page afresh; no WebView state is restored.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateToolbar(getTitleRes(), GO_BACK)
        val webView = setupWebView(view)
        // failed is cleared before reloading, so a successful reload hides the error view in
        // onPageFinished.
        view.button(R.id.error_reload_button) {
            failed = false
            webView.reload()
        }
        // The spinner is shown before loadUrl, so the WebView stays hidden until the first
        // onPageFinished.
        showProgress(view, true)
        webView.loadUrl(getUrl())
    }

    /**
     * JavaScript is enabled for every subclass, remote pages as well as bundled assets.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(view: View): WebView = view.on<WebView>(R.id.web_view).apply {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            // Called after failed loads too; failed keeps the error view up.
            override fun onPageFinished(webView: WebView, url: String) {
                super.onPageFinished(webView, url)
                // Loading finished: hide the spinner and, unless loading failed, the error view.
                view.on(R.id.view_error_web_view_include).setShowing(failed)
                showProgress(view, false)
            }

            // All parameters may be null; a null request counts as the main frame.
            override fun onReceivedError(webView: WebView?, request: WebResourceRequest?, errorResource: WebResourceError?) {
                super.onReceivedError(webView, request, errorResource)
                // Errors from subresources such as images or scripts leave the page shown.
                if (request?.isForMainFrame == false) return
                failed = true
                // The error view shows at once; the spinner stays until onPageFinished hides it.
                view.on(R.id.view_error_web_view_include).setShowing(true)
            }
        }
    }

    /**
     * The WebView stays GONE while the spinner shows, so a partially rendered page is never
     * visible.
     */
    private fun showProgress(view: View, showing: Boolean) {
        view.on(R.id.indeterminate_progress_bar).setShowing(showing)
        view.on(R.id.web_view).setShowing(!showing)
    }

    class ShopFragment : InformationWebViewFragment() {
        /**
         * A remote page, so without network the load fails and the error view shows.
         */
        override fun getUrl(): String = "https://www.vendor.example/kopfhorer-headsets.html"
        override fun getTitleRes(): Int = R.string.screen_title_shop
    }

    class ImprintFragment : InformationWebViewFragment() {
        /**
         * A German locale loads imprint_de.html; any other loads imprint_en.html.
         */
        override fun getUrl(): String = "file:///android_asset/imprint_$languageCode.html"
        override fun getTitleRes(): Int = R.string.screen_title_imprint
    }

    class PrivacyPolicyFragment : InformationWebViewFragment() {
        private val versionSuffix: String = "_revision_3.1"
        /**
         * The suffix is part of the asset name, e.g. privacy_policy_en_revision_3.1.html, so a new
         * revision needs a renamed asset and suffix together.
         */
        override fun getUrl(): String = "file:///android_asset/privacy_policy_$languageCode$versionSuffix.html"
        override fun getTitleRes(): Int = R.string.screen_title_privacy_policy
    }

    class FaqFragment : InformationWebViewFragment() {
        /**
         * A remote page with a fixed path, whatever [languageCode] is.
         */
        override fun getUrl(): String = "https://support.vendor.example/hc/de/categories/200108061-Kopfh\u00f6rer"
        override fun getTitleRes(): Int = R.string.screen_title_faq
    }
}
