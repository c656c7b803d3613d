package bd.touchsettings

import android.app.Activity
import bd.headphone.BdHeadphone

/**
 * onResolve is lateinit, so the app must set it before a TouchSettingsFragmentModel is created, or
 * reading it throws. onOpenManual does nothing until the app sets it.
 */
object TouchSettingsModule {

    /** Resolves what the screen needs (Context, HeadphoneData) from the app's registry. */
    lateinit var onResolve: (Class<*>) -> Any

    /** Opens the headphone's manual; the app links it. */
    var onOpenManual: (Activity, BdHeadphone) -> Unit = { _, _ -> }
}
