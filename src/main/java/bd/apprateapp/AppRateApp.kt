/*
 * Counts the distinct days on which the home activity starts and persists them in preferences. It
 * asks for an app rating on the fifth and tenth such days, and again once 180 days have passed
 * since the tenth-day prompt was answered. Each answer goes through update, which may open the
 * store listing or a contact form and can stop all tracking through DONE_TRACKING. Every rating
 * step is reported through AppRateAppModule.
 */
package bd.apprateapp

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri

import bx.logging.Log
import bx.sting.Component
import bx.system.Clock
import bx.system.Preferences
import bx.system.ui.Activities

import org.threeten.bp.LocalDate

class AppRateApp(internal val rateAppPrompt: AppRateAppPrompt,
                 private val activities: Activities,
                 private val preferences: Preferences,
                 private val application: Application,
                 private val clock: Clock) : Component, Activities.Listener {
  
  sealed class Result {
    data class OK(val stars: Int) : Result()
    object NotNow : Result()
    object Never : Result()
  }
  
  /**
   * Hands the result callback, together with this component, to rateAppPrompt in the current
   * activity; when withActivity returns null, an error is logged instead.
   */
  var showRatingPrompt: ((Result) -> Unit) -> Unit =
    {
      AppRateAppModule.onTrackRateApp("ShowRatingPrompt")
      
      activities.withActivity { _ -> rateAppPrompt.show(this, it) }
        ?: Log.error("no context activity")
    }
  
  /**
   * A package name containing the .dev variant is mapped to the release id, e.g. x.android.dev
   * becomes x.android. NEW_TASK is needed because the application context starts the activity.
   * Resolving first means a device without a handler logs a tracked error instead of failing the
   * start.
   */
  var showPlayStore: () -> Unit =
    {
      val packageName = application.packageName.replace("android" + ".dev", "android")
      val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
      )
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      Log.dev { intent.data }
      if (intent.resolveActivity(application.packageManager) != null)
        application.startActivity(intent)
      else Log.trackedError { "failed redirecting to play store" }
    }
  
  override fun onCreate() {
    activities.attach(this)
  }
  
  override fun onDestroy() {
    activities.detach(this)
  }
  
  override fun on(it: Activity,
                  event: Activities.Event) {
    super.on(it, event)
    if (doneTracking) return
    if (!AppRateAppModule.isHomeActivity(it)) return
    if (event !is Activities.Event.STARTED) return
    val day = clock.date().toString()
    
    // Only the first STARTED on a given day counts; the day string is both the stored value and
    // the duplicate key.
    if (day in trackedDays) return
    
    trackLaunch(day)
  }
  
  private fun trackLaunch(day: String) {
    // The list stops at 11 entries, so later days are neither stored nor matched in on, and each
    // new day falls through to the 180-day check.
    if (trackedDays.size < 11) preferences.set(
      TRACKED_DAYS,
      (trackedDays + day).joinToString(",")
    )
    
    // trackedDays re-reads preferences, so the counts seen here include today once it has been
    // stored; the fifth distinct day gives 5 and prompts.
    if (trackedDays.size == 5)
      showRatingPrompt(this::update)
    else if (trackedDays.size == 10) {
      showRatingPrompt {
        update(it)
        // Any answer to the tenth-day prompt, even NotNow, sets START_DAY and starts the 180-day
        // wait.
        preferences.set(START_DAY, day)
      }
    } else if (spansEnoughTime(startDay ?: day, day)) {
      showRatingPrompt {
        update(it)
        preferences.set(DONE_TRACKING, true)
      }
    }
  }
  
  /**
   * Four or more stars opens the store and fewer opens the contact form; OK and Never end
   * tracking, while NotNow leaves later prompts due.
   */
  private fun update(result: Result) =
    when (result) {
      is Result.OK -> {
        (if (result.stars >= 4) showPlayStore else AppRateAppModule.onShowContactForm)()
        preferences.set(DONE_TRACKING, true)
        AppRateAppModule.onTrackRateApp("OK ${result.stars}")
      }
      is Result.NotNow -> AppRateAppModule.onTrackRateApp("NotNow")
      is Result.Never -> {
        preferences.set(DONE_TRACKING, true)
        AppRateAppModule.onTrackRateApp("Never")
      }
    }
  
  private fun spansEnoughTime(from: String, to: String): Boolean =
    try {
      // True when to is at least 180 days after from: a gap of 180 days passes and 179 does not;
      // days that fail to parse are logged and count as false.
      !getDate(to).isBefore(getDate(from).plusDays(180))
    } catch (t: Throwable) {
      Log.error(t, "failed parsing days")
      false
    }
  
  private fun getDate(date: String): LocalDate =
    LocalDate.parse(date)
  
  private val doneTracking: Boolean
    get() =
      preferences.get(DONE_TRACKING, false)
  
  private val trackedDays: List<String>
    get() =
      (preferences.get(TRACKED_DAYS) as String?)?.split(",") ?: emptyList()
  
  private val startDay: String?
    get() = preferences.get(START_DAY) as String?
  
  
  companion object {
    const val TRACKED_DAYS = "AppRateApp.TRACKED_DAYS"
    const val START_DAY = "AppRateApp.START_DATE"
    const val DONE_TRACKING = "AppRateApp.DONE_TRACKING"
  }
}
