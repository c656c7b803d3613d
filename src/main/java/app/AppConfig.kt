/*
 * Holds the debug flag and logs build details once, on first access.
 */
package app

import bx.logging.Log

object AppConfig {
	internal val isDebugEnabled: Boolean = false

	init {
		Log.info { BuildConfig::class.java }
		Log.info { "isDebugEnabled $isDebugEnabled" }
		Log.info { "buildType release" }
	}
}
