/*
 * Registers the app-rating feature in a Registry and exposes hooks the host assigns. The prompt is
 * built from Preferences and Clock, and the AppRateApp object wraps the prompt with activity,
 * application and clock dependencies. Later lookups go through onResolve, which must be assigned
 * before showTestOptions or rateApp is first used.
 */
package bd.apprateapp

import android.app.Activity
import android.app.Application
import bx.sting.Registry
import bx.system.Clock
import bx.system.Preferences
import bx.system.ui.Activities

object AppRateAppModule {
    // Resolves a dependency instance for the given class
    lateinit var onResolve: (Any?) -> Any?
    lateinit var onTrackRateApp: (Any?) -> Any?
    lateinit var onShowContactForm: () -> Any?
    lateinit var isHomeActivity: (Activity) -> Boolean
    fun init(registry: Registry): Registry =
            registry.apply {
                register(AppRateApp::class.java) {
                    AppRateApp(
                            get(AppRateAppPrompt::class.java),
                            get(Activities::class.java),
                            get(Preferences::class.java),
                            get(Application::class.java),
                            get(Clock::class.java)
                    )
                }
                register(AppRateAppPrompt::class.java) {
                    AppRateAppPrompt(
                            get(Preferences::class.java),
                            get(Clock::class.java)
                    )
                }
            }
    fun showTestOptions(context: Activity) {
        resolve<AppRateAppPrompt>().showTestOptions(context)
    }
    private inline fun <reified T> resolve(): T = onResolve(T::class.java) as T
    /**
     * Resolved only once, on first access, and then cached, so later changes to onResolve do not
     * affect it.
     */
    internal val rateApp by lazy { onResolve(AppRateApp::class.java) as AppRateApp }
    /**
     * The default hands the callback to rateApp, so the first call triggers that lazy lookup.
     */
    internal var onShowRatingPrompt: ((Any?) -> Unit) -> Unit = { rateApp.showRatingPrompt(it) }
}
