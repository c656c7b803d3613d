/*
 * Checks for an app update at startup through the Play in-app update API, and falls back to
 * AppManualUpdate when the Play Store fails with one of two install error codes. The query result
 * is held in updateInfo or manualUpdateInfo until the home activity resumes. It then shows either
 * a flexible update flow or the manual prompt, once per process unless starting the flow fails,
 * and skips any week already recorded as a comma-joined list in preferences. An install listener
 * sets downloaded, and the next process ON_STOP calls completeUpdate so that installing happens in
 * the background.
 */
package bd.appupdate

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import bx.logging.Log
import bx.sting.Component
import bx.system.Clock
import bx.system.Preferences
import bx.system.ui.Activities
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import org.threeten.bp.temporal.ChronoField

class AppCheckUpdate(
	private val updateManager: AppUpdateManager,
	private val manualUpdate: AppManualUpdate,
	private val activities: Activities,
	private val preferences: Preferences,
	private val clock: Clock,
	private val lifecycle: Lifecycle
) : Component, Activities.Listener {

	/**
	 * Set only when Play reports a flexible update as available, then read on each home resume.
	 */
	private var updateInfo: AppUpdateInfo? = null
	private var manualUpdateInfo: ManualUpdateInfo? = null
	private var downloaded = false
	/**
	 * Stops repeated ON_STOP events from calling completeUpdate twice, and is reset on failure so
	 * the next stop retries.
	 */
	private var installTriggered = false
	/**
	 * Blocks any further prompt in this process once a flow has started or the manual prompt has
	 * answered, and is reset when a start fails.
	 */
	private var updateTriggered = false

	/**
	 * The query answers asynchronously, so a home resume that comes before it finds both infos
	 * null and shows nothing.
	 */
	override fun onCreate() {
		handleProcessLifecycle()
		queryUpdateInfo()
		activities.attach(this)
	}

	private fun handleProcessLifecycle() {
		lifecycle.addObserver(LifecycleEventObserver { _, event ->
			if (event == Lifecycle.Event.ON_STOP) completeUpdateWhenInBackground()
		})
	}

	private fun completeUpdateWhenInBackground() {
		if (!downloaded) return
		if (installTriggered) return
		installTriggered = true
		val task = updateManager.completeUpdate()
		task.addOnSuccessListener { Log.dev("complete update successful") }
		task.addOnFailureListener {
			Log.error("complete update failed - ignored: $it")
			installTriggered = false
		}
	}

	private fun queryUpdateInfo() {
		// Covers downloads that a later startUpdateFlow begins, and only the DOWNLOADED status is
		// acted on.
		updateManager.registerListener { state -> if (state.installStatus() == InstallStatus.DOWNLOADED) onDownloaded() }
		val task = updateManager.appUpdateInfo
		task.addOnSuccessListener { playStoreChecked(it) }
		task.addOnFailureListener { playStoreCheckFailed(it) }
	}

	private fun playStoreChecked(info: AppUpdateInfo) {
		if (isUpdateAvailable(info)) {
			Log.dev { "update is available" }
			updateInfo = info
		} else onNoUpdate()
	}

	/**
	 * Both conditions are required, because an update can be available while the flexible type is
	 * not allowed for it.
	 */
	private fun isUpdateAvailable(info: AppUpdateInfo): Boolean {
		val available = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
		val allowed = info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
		return available && allowed
	}

	private fun playStoreCheckFailed(exception: Exception) {
		// Only these codes start the manual check, and any other failure leaves both infos null so
		// nothing is shown.
		if (exception.playStoreUnavailable()) {
			Log.dev("play store not found - trigger manual update check")
			queryManualUpdateInfo()
		} else Log.warn("update check failed - ignored: $exception")
	}

	private fun queryManualUpdateInfo() {
		// A null result means no manual update, and a non-null result waits for the next home
		// resume.
		manualUpdate.check { info ->
			if (info != null) {
				Log.dev { "update is available" }
				manualUpdateInfo = info
			} else onNoUpdate()
		}
	}

	// install error codes that mean the Play Store can't serve the update
	private fun Exception.playStoreUnavailable() = this is InstallException && (errorCode == -9 || errorCode == -6)

	private fun onNoUpdate() {
		Log.dev { "no update available" }
		// Clearing the weeks means a later update is shown even in a week that was already
		// recorded.
		preferences.remove(TRACKED_WEEKS)
	}

	private val trackedWeeks: List<String>
		get() {
			// A stored value of "5,6" yields ["5","6"], and a missing key yields an empty list.
			val value = preferences.get(TRACKED_WEEKS) as String?
			return if (value != null) value.split(",") else emptyList()
		}

	override fun onDestroy() {
		activities.detach(this)
	}

	override fun on(activity: Activity, event: Activities.Event) {
		if (updateTriggered) return
		if (!AppUpdateModule.isHomeActivity(activity)) return
		if (event != Activities.Event.RESUMED) return
		Log.verbose { "check week: ${getWeek(clock)}" }
		if (getWeek(clock) in trackedWeeks) {
			Log.dev { "update already shown" }
			return
		}
		// At most one of these is set, since they come from the success and failure branches of a
		// single query.
		updateInfo?.let { info -> handleUpdate(activity, info) }
		manualUpdateInfo?.let { info -> manualUpdate.show(activity, info) { handleUpdate(it) } }
	}

	private fun handleUpdate(activity: Activity, info: AppUpdateInfo) {
		updateTriggered = true
		val task = updateManager.startUpdateFlow(info, activity, updateOptions)
		task.addOnSuccessListener {
			Log.dev { "start update result: $it" }
			// The week is recorded only after the flow starts, so a stored "5" in week 6 becomes
			// "5,6".
			preferences[TRACKED_WEEKS] = (trackedWeeks + getWeek(clock)).joinToString(",")
		}
		task.addOnFailureListener {
			Log.error("start update failed - ignored: $it")
			updateTriggered = false
		}
	}

	private fun handleUpdate(ignored: Boolean) {
		updateTriggered = true
		// The week is recorded only when the callback passes true, but either answer blocks
		// further prompts in this process.
		if (ignored) preferences[TRACKED_WEEKS] = (trackedWeeks + getWeek(clock)).joinToString(",")
	}

	private fun onDownloaded() {
		Log.dev { "update downloaded" }
		downloaded = true
	}

	/**
	 * Uses (dayOfYear-1)/7+1, so the 10th day of the year gives (9/7)+1 = "2".
	 */
	private fun getWeek(clock: Clock) = clock.date().get(ChronoField.ALIGNED_WEEK_OF_YEAR).toString()

	companion object {
		const val TRACKED_WEEKS = "AppCheckUpdate.TRACKED_WEEKS"
		private val updateOptions = AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
	}
}
