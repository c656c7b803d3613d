/*
 * Hosts each information fragment in a bare AppCompatActivity and checks what it shows or starts.
 * This covers the licenses list read from its Compose semantics, the contact mail intent with and
 * without an app to handle it, and a web page's URL and error view. show() adds a fragment
 * synchronously and drains the main looper before the test inspects its views.
 */
package bd.information.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import bd.information.InformationModule
import bd.information.R
import bx.extension.on
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The information screens as AppNavigation pushes them, in a host activity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InformationScreensTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun <T : Fragment> show(fragment: T): T = fragment.also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        // Runs the work the fragment posted while starting.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    fun licensesListTheAssetsLibrariesGroupedByLicense() {
        // Trampoline runs io work immediately on the calling thread, so the list is loaded by the
        // time show returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val texts = texts(show(InformationLicensesFragment()).requireView())
        // Reads the position of each license heading and its libraries in the collected texts.
        val order = listOf("Android Software Development Kit License", "com.google.android.gms:\nplay-services-basement",
            "com.google.android.gms:\nplay-services-tasks", "Apache Software License, Version 2.0", "androidx.activity:\nactivity-compose")
            .map { texts.indexOf(it) }
        // indexOf gives -1 for a missing text, so a non-negative first index plus a sorted list
        // means all five are present, in this order.
        assertTrue("$order in $texts", order.first() >= 0 && order == order.sorted())
        // the Apache spellings of the modules' POMs make one group
        assertEquals(1, texts.count { "Apache" in it })
    }

    @Test
    fun contactStartsAMailWithTheAppData() {
        // Set before the fragment exists, so the mail body carries it.
        InformationModule.appVersion = "1.4.0"
        show(InformationContactFragment()).requireView().on(R.id.write_email_button).performClick()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:service@vendor.example", mail.dataString)
        // The body has the version and the package name on consecutive lines.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("App Version: 1.4.0\nBundle Identifier: ${activity.packageName}"))
    }

    @Test
    fun contactWithoutAMailAppStaysOnTheScreen() {
        // With checking on, Robolectric throws when no activity resolves an intent, so the click
        // finds no mail app.
        shadowOf(activity.application).checkActivities(true)
        val contact = show(InformationContactFragment())
        contact.requireView().on(R.id.write_email_button).performClick()
        // The fragment stays resumed, so the failed start does not close the screen.
        assertTrue(contact.isResumed)
    }

    @Test
    fun aWebPageLoadsItsUrlAndShowsTheErrorViewWhenLoadingFails() {
        val view = show(InformationWebViewFragment.ImprintFragment()).requireView()
        val web = view.on<WebView>(R.id.web_view)
        val error = view.on(R.id.view_error_web_view_include)
        // The imprint page loads from the app's assets, in its English version.
        assertEquals("file:///android_asset/imprint_en.html", shadowOf(web).lastLoadedUrl)
        assertEquals(View.GONE, error.visibility)

        // A main-frame request for the loaded URL, shaped like the one a WebView reports.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(shadowOf(web).lastLoadedUrl)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Reports a host-lookup failure through the fragment's own WebViewClient, then finishes
        // the page.
        shadowOf(web).webViewClient.onReceivedError(web, request, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "host lookup failed"
        })
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        // After the error and the finish, the error view shows and the progress bar is hidden.
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.GONE, view.on(R.id.indeterminate_progress_bar).visibility)
    }

    private fun texts(root: View): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        // Walks the view tree level by level, and ifEmpty returns null to end the sequence once a
        // level has no children. The first RootForTest found is the Compose host view.
        val compose = generateSequence(listOf(root)) { level -> level.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<RootForTest>().first()
        // Collects nodes in pre-order, each node followed by all of its descendants.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // Reads the unmerged tree so each node's own text is listed separately; nodes without a
        // Text property add nothing.
        return all(compose.semanticsOwner.unmergedRootSemanticsNode).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    }
}
