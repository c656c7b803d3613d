/*
 * Logs a warning about settings data that has not finished loading.
 */
package bd.settings

import bx.logging.Log

import io.reactivex.rxjava3.functions.Consumer

private object NotAllDataLoadedLogger : Consumer<SettingsFragmentModel.Data> {
    override fun accept(data: SettingsFragmentModel.Data) {
        // The warning needs both flags to be false. If either settings or info is fully loaded,
        // nothing is logged.
        if (!data.allSettingsLoaded && !data.allInfoLoaded) {
            Log.warn("not all data loaded")
        }
    }
}
