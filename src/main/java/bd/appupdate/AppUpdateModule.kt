/*
 * Registers the update checker and its dependencies in a Registry, building the Play update
 * manager from the registry's Context. The lifecycle it supplies is the process-wide one, so
 * AppCheckUpdate sees ON_STOP only when the whole app leaves the foreground. The lateinit fields
 * have to be assigned before any code reads them.
 */
package bd.appupdate

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import bx.sting.Registry
import bx.system.Clock
import bx.system.Preferences
import bx.system.ui.Activities
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import okhttp3.OkHttpClient

object AppUpdateModule {

	lateinit var appVersion: String

	lateinit var buildType: String

	/**
	 * AppCheckUpdate calls this on every activity event, and reading it before it is assigned
	 * throws.
	 */
	lateinit var isHomeActivity: (Activity) -> Boolean

	fun init(registry: Registry): Registry {
		registry.register(AppCheckUpdate::class.java) {
			AppCheckUpdate(
				registry[AppUpdateManager::class.java],
				registry[AppManualUpdate::class.java],
				registry[Activities::class.java],
				registry[Preferences::class.java],
				registry[Clock::class.java],
				registry[Lifecycle::class.java]
			)
		}
		registry.register(AppManualUpdate::class.java) {
			AppManualUpdate(
				registry[OkHttpClient::class.java],
				registry[Application::class.java]
			)
		}
		registry.register(AppUpdateManager::class.java) {
			AppUpdateManagerFactory.create(registry[Context::class.java])
		}
		// This is the process lifecycle, not any single activity's lifecycle.
		registry.register(Lifecycle::class.java) {
			ProcessLifecycleOwner.get().lifecycle
		}
		return registry
	}
}
