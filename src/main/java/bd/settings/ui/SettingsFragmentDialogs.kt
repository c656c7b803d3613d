/*
 * Builds the dialogs for the settings screen and wires each control to a SettingsFragmentModel, so
 * user choices reach the model as intents or as forceRetry/forceReconnect calls rather than being
 * acted on here. Most builders are Fragment extensions that use the fragment's context. The
 * factory-reset and update dialogs inflate a layout and attach listeners to its views before
 * wrapping it in an AlertDialog. The factory-reset view switches between four states by showing or
 * hiding the same seven views: the two private helpers set the confirm and in-progress states, and
 * callers set the failure and success states with the public helpers.
 */
package bd.settings.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import bd.settings.R
import bd.settings.SettingsModule

import bx.extension.setShowing

object SettingsFragmentDialogs {

    /**
     * Not cancelable, so the user must choose: the negative button calls forceReconnect and the
     * positive one calls forceRetry.
     */
    fun Fragment.retry(model: SettingsFragmentModel): AlertDialog =
        AlertDialog.Builder(context)
            .setMessage(R.string.settings_connection_lost)
            .setNegativeButton(R.string.action_reconnect) { _, _ ->
                model.forceReconnect()
            }
            .setPositiveButton(R.string.action_retry) { _, _ ->
                model.forceRetry()
            }
            .setCancelable(false)
            .create()

    fun Fragment.disconnect(model: SettingsFragmentModel): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(R.string.action_disconnect_headphone)
            .setMessage(R.string.prompt_message_disconnect_warning)
            .setNegativeButton(R.string.action_cancel, null)
            .setPositiveButton(R.string.action_disconnect, null)
            .setOnCancelListener {
                // Back press or an outside touch sends the same abort intent as the cancel button,
                // so the model sees a single abort path.
                model.onIntent(SettingsFragmentModel.Intent.DisconnectHeadphoneAbort)
            }
            .create()
            .also { dialog ->
                // Button listeners are attached on show so that clicks do not dismiss the dialog automatically
                dialog.setOnShowListener {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        model.onIntent(SettingsFragmentModel.Intent.DisconnectHeadphoneConfirmation)
                    }
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                        model.onIntent(SettingsFragmentModel.Intent.DisconnectHeadphoneAbort)
                    }
                }
            }

    /**
     * Failure state: only the back control and the failure text are visible, so the only way out
     * is FactoryResetAbort. It takes the built Dialog, searches its content for each id, and
     * returns that dialog.
     */
    fun showFactoryResetFailure(dialog: Dialog) = dialog.apply {
        findViewById<View>(R.id.back).setShowing(true)
        findViewById<View>(R.id.info).setShowing(false)
        findViewById<View>(R.id.ok).setShowing(false)
        findViewById<View>(R.id.progress).setShowing(false)
        findViewById<View>(R.id.settings_dialog_reset_confirm).setShowing(false)
        findViewById<View>(R.id.settings_dialog_reset_failed).setShowing(true)
        findViewById<View>(R.id.settings_dialog_reset_success).setShowing(false)
    }

    /**
     * Success state: only the ok control and the success text are visible, and ok sends
     * FactoryResetRestart.
     */
    fun showFactoryResetSuccess(dialog: Dialog) = dialog.apply {
        findViewById<View>(R.id.back).setShowing(false)
        findViewById<View>(R.id.info).setShowing(false)
        findViewById<View>(R.id.ok).setShowing(true)
        findViewById<View>(R.id.progress).setShowing(false)
        findViewById<View>(R.id.settings_dialog_reset_confirm).setShowing(false)
        findViewById<View>(R.id.settings_dialog_reset_failed).setShowing(false)
        findViewById<View>(R.id.settings_dialog_reset_success).setShowing(true)
    }

    /**
     * Confirm state, applied to the inflated view before it is wrapped: back, info and the confirm
     * button are shown.
     */
    private fun showFactoryReset(dialog: View) = dialog.apply {
        findViewById<View>(R.id.back).setShowing(true)
        findViewById<View>(R.id.info).setShowing(true)
        findViewById<View>(R.id.ok).setShowing(false)
        findViewById<View>(R.id.progress).setShowing(false)
        findViewById<View>(R.id.settings_dialog_reset_confirm).setShowing(true)
        findViewById<View>(R.id.settings_dialog_reset_failed).setShowing(false)
        findViewById<View>(R.id.settings_dialog_reset_success).setShowing(false)
    }

    /**
     * In-progress state: back is hidden so the reset cannot be aborted once started, and the
     * progress view is shown beside the info text.
     */
    private fun showFactoryResetStart(dialog: View) = dialog.apply {
        findViewById<View>(R.id.back).setShowing(false)
        findViewById<View>(R.id.info).setShowing(true)
        findViewById<View>(R.id.ok).setShowing(false)
        findViewById<View>(R.id.progress).setShowing(true)
        findViewById<View>(R.id.settings_dialog_reset_confirm).setShowing(false)
        findViewById<View>(R.id.settings_dialog_reset_failed).setShowing(false)
        findViewById<View>(R.id.settings_dialog_reset_success).setShowing(false)
    }

    /**
     * Returns without calling the trigger when the fragment has no activity. The action itself
     * comes from SettingsModule.
     */
    private fun Fragment.triggerBluetoothSettings() {
        val trigger = SettingsModule.onTriggerBluetoothSettings
        trigger(activity ?: return)
    }

    /**
     * Shares its message with lhdcInfo but uses a different title and sends LhdcHintAck instead of
     * LhdcInfoAck.
     */
    fun Fragment.lhdcHint(model: SettingsFragmentModel) = AlertDialog.Builder(context)
        .setTitle(R.string.settings_hint_lhdc_title)
        .setMessage(R.string.settings_hint_lhdc)
        .setPositiveButton(R.string.action_ok) { _, _ ->
            model.onIntent(SettingsFragmentModel.Intent.LhdcHintAck)
        }
        .setNegativeButton(R.string.action_goto_bluetooth) { _, _ ->
            triggerBluetoothSettings()
            // The ack is sent even when triggerBluetoothSettings returned early because there was
            // no activity.
            model.onIntent(SettingsFragmentModel.Intent.LhdcHintAck)
        }
        .setCancelable(false)
        .create()

    fun Fragment.lhdcInfo(model: SettingsFragmentModel) = AlertDialog.Builder(context)
        .setTitle(R.string.settings_info_lhdc_title)
        .setMessage(R.string.settings_hint_lhdc)
        .setPositiveButton(R.string.action_ok) { _, _ ->
            model.onIntent(SettingsFragmentModel.Intent.LhdcInfoAck)
        }
        .setNegativeButton(R.string.action_goto_bluetooth) { _, _ ->
            triggerBluetoothSettings()
            model.onIntent(SettingsFragmentModel.Intent.LhdcInfoAck)
        }
        .setCancelable(false)
        .create()

    /**
     * The layout is inflated without a parent, and listeners go on its own views rather than on
     * dialog buttons, so none of these clicks closes the dialog by itself.
     */
    fun Fragment.factoryReset(model: SettingsFragmentModel): AlertDialog {
        val dialog = LayoutInflater.from(context).inflate(R.layout.dialog_factory_reset, null)
        dialog.findViewById<View>(R.id.back).setOnClickListener {
            model.onIntent(SettingsFragmentModel.Intent.FactoryResetAbort)
        }
        dialog.findViewById<View>(R.id.ok).setOnClickListener {
            model.onIntent(SettingsFragmentModel.Intent.FactoryResetRestart)
        }
        dialog.findViewById<Button>(R.id.settings_dialog_reset_confirm).setOnClickListener {
            // Switches to the progress state before notifying the model, so the view changes right
            // away, whatever the model does next.
            showFactoryResetStart(dialog)
            model.onIntent(SettingsFragmentModel.Intent.FactoryResetConfirmation)
        }
        showFactoryReset(dialog)
        return AlertDialog.Builder(context)
            .setView(dialog)
            .setCancelable(false)
            .create()
    }

    /**
     * Only a loading layout with no buttons; the builder's default leaves it cancelable.
     */
    fun Fragment.voicePrompts() = AlertDialog.Builder(context)
        .setView(R.layout.dialog_restart_bluetooth_loading)
        .create()

    /**
     * Every exit path sends UpdateAvailableAbort. The update-hub button first opens the URL from
     * resources in a viewer, using ACTION_VIEW.
     */
    fun Fragment.updateAvailable(model: SettingsFragmentModel): AlertDialog {
        val dialog = LayoutInflater.from(context).inflate(R.layout.dialog_firmware_update_available,null)
        dialog.findViewById<Button>(R.id.settings_dialog_update_hub).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(dialog.context.getString(R.string.update_hub_url))
            }
            dialog.context.startActivity(intent)
            model.onIntent(SettingsFragmentModel.Intent.UpdateAvailableAbort)
        }
        dialog.findViewById<Button>(R.id.back).setOnClickListener {
            model.onIntent(SettingsFragmentModel.Intent.UpdateAvailableAbort)
        }
        // Tapping the info text also counts as dismissal and sends the same abort intent.
        dialog.findViewById<TextView>(R.id.info).setOnClickListener {
            model.onIntent(SettingsFragmentModel.Intent.UpdateAvailableAbort)
        }
        return AlertDialog.Builder(context)
            .setView(dialog)
            .setOnCancelListener {
                // Unlike the factory-reset dialog, this one is cancelable, so back press or an
                // outside touch must report abort too.
                model.onIntent(SettingsFragmentModel.Intent.UpdateAvailableAbort)
            }
            .create()
    }
}
