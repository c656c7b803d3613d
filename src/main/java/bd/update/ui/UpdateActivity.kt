/*
 * Shows one firmware update. It passes the Intent's address and device type and the cache
 * directory to UpdateModel, then redraws the title, bar, status and button from each state the
 * model emits.
 */
package bd.update.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat.requireViewById
import bd.styles.BdActivity
import bd.update.R
import bd.update.ui.UpdateModel.Phase

/**
 * The firmware update screen: downloads the firmware for the device type and upgrades the
 * headphone at the address, showing progress, a low battery, errors and the end; the button
 * aborts a running update and closes the screen afterwards.
 */
class UpdateActivity : BdActivity(R.layout.activity_update) {

    /**
     * The model is scoped to the activity's view model store, so a recreated activity gets the
     * same model and its running update.
     */
    private val model: UpdateModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val deviceType = intent.getStringExtra(DEVICE_TYPE).orEmpty()
        val status = requireViewById<TextView>(this, R.id.update_status)
        val progress = requireViewById<ProgressBar>(this, R.id.update_progress)
        val button = requireViewById<Button>(this, R.id.update_button)
        requireViewById<TextView>(this, R.id.update_title).text = getString(R.string.update_title, deviceType)
        // Reads the state at click time: while downloading or updating it aborts, otherwise it
        // closes the screen.
        button.setOnClickListener { if (model.data.value.running) model.abort() else finish() }
        model.observe(this) { state ->
            progress.progress = state.percentage
            // Download progress is not reported, so the bar spins while downloading.
            progress.isIndeterminate = state.phase == Phase.Downloading
            button.setText(if (state.running) R.string.update_abort else R.string.update_close)
            // Phases are checked first, so a low battery or an error shows only after a failure or
            // before the start. A low battery outranks an error.
            status.text = when {
                state.phase == Phase.Downloading -> getString(R.string.update_downloading)
                // Remaining seconds show as whole minutes rounded up: 61 s gives (61 + 59) / 60 =
                // 2, and 60 s gives 1.
                state.phase == Phase.Updating -> getString(R.string.update_progress, state.percentage) +
                        (state.secondsRemaining?.let { "\n" + getString(R.string.update_remaining, (it + 59) / 60) } ?: "")
                state.phase == Phase.Completed -> getString(R.string.update_completed)
                state.phase == Phase.Aborted -> getString(R.string.update_aborted)
                state.batteryLow -> getString(R.string.update_battery_low)
                state.error != null -> getString(R.string.update_error, state.error.code, state.error.message)
                state.phase == Phase.Failed -> getString(R.string.update_failed)
                else -> ""
            }
        }
        // Runs on every creation, but the model ignores it after the first call.
        model.start(intent.getStringExtra(ADDRESS).orEmpty(), deviceType, cacheDir)
    }

    companion object {
        private const val ADDRESS = "address"
        private const val DEVICE_TYPE = "deviceType"

        /** The Intent that opens the update screen for the headphone at [address]. */
        operator fun invoke(context: Context, address: String, deviceType: String): Intent =
            Intent(context, UpdateActivity::class.java).putExtra(ADDRESS, address).putExtra(DEVICE_TYPE, deviceType)
    }
}
