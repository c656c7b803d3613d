/*
 * Builds the settings screen's dialogs and routes every button to the SettingsFragmentModel,
 * through onIntent, forceReconnect or forceRetry, so the model and not the dialog decides what
 * happens next. The factory-reset dialog is a custom view switched through four visibility states:
 * initial, started, failure and success. The first two are applied to the inflated View before the
 * dialog is built. The last two are public and are called later on the built Dialog. Disconnect
 * and update-available turn a cancel into an abort intent, while the lhdc, factory-reset and retry
 * dialogs cannot be cancelled.
 */
package bd.settings

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import bd.settings.SettingsFragmentModel.Intent.DisconnectHeadphoneAbort
import bd.settings.SettingsFragmentModel.Intent.DisconnectHeadphoneConfirmation
import bd.settings.SettingsFragmentModel.Intent.FactoryResetAbort
import bd.settings.SettingsFragmentModel.Intent.FactoryResetConfirmation
import bd.settings.SettingsFragmentModel.Intent.FactoryResetRestart
import bd.settings.SettingsFragmentModel.Intent.LhdcHintAck
import bd.settings.SettingsFragmentModel.Intent.LhdcInfoAck
import bd.settings.SettingsFragmentModel.Intent.UpdateAvailableAbort
import bx.extension.setShowing

object SettingsFragmentDialogs {

    /**
     * Both buttons end in LhdcHintAck, so the model sees the hint as acknowledged whichever is
     * pressed; the negative button first tries to open the Bluetooth settings.
     */
    fun Fragment.lhdcHint(model: SettingsFragmentModel) =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.settings_hint_lhdc_title)
            .setMessage(R.string.settings_hint_lhdc)
            .setPositiveButton(R.string.action_ok) { _, _ ->
                model.onIntent(LhdcHintAck)
            }
            .setNegativeButton(R.string.action_goto_bluetooth) { _, _ ->
                triggerBluetoothSettings(this)
                model.onIntent(LhdcHintAck)
            }
            .setCancelable(false)
            .create()

    /**
     * Uses the same message and flow as lhdcHint, but with its own title and LhdcInfoAck.
     */
    fun Fragment.lhdcInfo(model: SettingsFragmentModel) =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.settings_info_lhdc_title)
            .setMessage(R.string.settings_hint_lhdc)
            .setPositiveButton(R.string.action_ok) { _, _ -> model.onIntent(LhdcInfoAck) }
            .setNegativeButton(R.string.action_goto_bluetooth) { _, _ ->
                triggerBluetoothSettings(this)
                model.onIntent(LhdcInfoAck)
            }
            .setCancelable(false)
            .create()

    /**
     * If the fragment is detached and activity is null, this returns without opening anything, and
     * the caller still sends its acknowledgement.
     */
    private fun triggerBluetoothSettings(fragment: Fragment) {
        SettingsModule.onTriggerBluetoothSettings(fragment.activity ?: return)
    }

    fun Fragment.disconnect(model: SettingsFragmentModel): AlertDialog {
        // Buttons get null listeners here so the real handlers can be set on the buttons
        // themselves; those replace AlertDialog's click-then-dismiss handling, so the dialog stays
        // open until the model closes it.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.action_disconnect_headphone)
            .setMessage(R.string.prompt_message_disconnect_warning)
            .setNegativeButton(R.string.action_cancel, null)
            .setPositiveButton(R.string.action_disconnect, null)
            .setOnCancelListener { model.onIntent(DisconnectHeadphoneAbort) }
            .create()

        // getButton returns the buttons only once the dialog is shown, hence the wiring in the
        // show listener.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                model.onIntent(DisconnectHeadphoneConfirmation)
            }
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
                model.onIntent(DisconnectHeadphoneAbort)
            }
        }

        return dialog
    }

    fun Fragment.factoryReset(model: SettingsFragmentModel): AlertDialog {
        // Inflated without a parent, because AlertDialog.Builder.setView attaches it below.
        val dialog = LayoutInflater.from(context).inflate(R.layout.dialog_factory_reset, null)

        dialog.findViewById<View>(R.id.back).apply {
            setOnClickListener { model.onIntent(FactoryResetAbort) }
        }
        // The ok view is only visible in the success state, where it asks the model to restart.
        dialog.findViewById<View>(R.id.ok).apply {
            setOnClickListener { model.onIntent(FactoryResetRestart) }
        }

        // Switches to the progress state before sending the intent, so back and confirm are
        // already hidden while the reset runs.
        dialog.findViewById<Button>(R.id.settings_dialog_reset_confirm).setOnClickListener {
            showFactoryResetStart(dialog)
            model.onIntent(FactoryResetConfirmation)
        }

        // Sets the initial state before the dialog is built, so it first appears with back, info
        // and confirm.
        showFactoryReset(dialog)

        return AlertDialog.Builder(requireContext())
            .setView(dialog)
            .setCancelable(false)
            .create()
    }

    /**
     * Initial state: back, info and confirm are visible; progress and both result texts are
     * hidden.
     */
    private fun showFactoryReset(dialog: View): View {
        dialog.findViewById<View>(R.id.back).setShowing(true)
        dialog.findViewById<View>(R.id.info).setShowing(true)
        dialog.findViewById<View>(R.id.ok).setShowing(false)
        dialog.findViewById<View>(R.id.progress).setShowing(false)
        dialog.findViewById<View>(R.id.settings_dialog_reset_confirm).setShowing(true)
        dialog.findViewById<View>(R.id.settings_dialog_reset_failed).setShowing(false)
        dialog.findViewById<View>(R.id.settings_dialog_reset_success).setShowing(false)
        return dialog
    }

    /**
     * Started state: only info and progress stay visible, leaving no button to press.
     */
    private fun showFactoryResetStart(dialog: View): View {
        dialog.findViewById<View>(R.id.back).setShowing(false)
        dialog.findViewById<View>(R.id.info).setShowing(true)
        dialog.findViewById<View>(R.id.ok).setShowing(false)
        dialog.findViewById<View>(R.id.progress).setShowing(true)
        dialog.findViewById<View>(R.id.settings_dialog_reset_confirm).setShowing(false)
        dialog.findViewById<View>(R.id.settings_dialog_reset_failed).setShowing(false)
        dialog.findViewById<View>(R.id.settings_dialog_reset_success).setShowing(false)
        return dialog
    }

    /**
     * Failure state: back and the failure text are visible. This searches the Dialog's window, so
     * the custom view must already be installed in it.
     */
    fun showFactoryResetFailure(dialog: Dialog): Dialog {
        dialog.findViewById<View>(R.id.back).setShowing(true)
        dialog.findViewById<View>(R.id.info).setShowing(false)
        dialog.findViewById<View>(R.id.ok).setShowing(false)
        dialog.findViewById<View>(R.id.progress).setShowing(false)
        dialog.findViewById<View>(R.id.settings_dialog_reset_confirm).setShowing(false)
        dialog.findViewById<View>(R.id.settings_dialog_reset_failed).setShowing(true)
        dialog.findViewById<View>(R.id.settings_dialog_reset_success).setShowing(false)
        return dialog
    }

    /**
     * Success state: only ok and the success text are visible, so the single way out is
     * FactoryResetRestart.
     */
    fun showFactoryResetSuccess(dialog: Dialog): Dialog {
        dialog.findViewById<View>(R.id.back).setShowing(false)
        dialog.findViewById<View>(R.id.info).setShowing(false)
        dialog.findViewById<View>(R.id.ok).setShowing(true)
        dialog.findViewById<View>(R.id.progress).setShowing(false)
        dialog.findViewById<View>(R.id.settings_dialog_reset_confirm).setShowing(false)
        dialog.findViewById<View>(R.id.settings_dialog_reset_failed).setShowing(false)
        dialog.findViewById<View>(R.id.settings_dialog_reset_success).setShowing(true)
        return dialog
    }

    /**
     * Calls the model's reconnect and retry methods directly instead of sending intents.
     */
    fun Fragment.retry(model: SettingsFragmentModel) =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.settings_connection_lost)
            .setNegativeButton(R.string.action_reconnect) { _, _ ->
                model.forceReconnect()
            }
            .setPositiveButton(R.string.action_retry) { _, _ ->
                model.forceRetry()
            }
            .setCancelable(false)
            .create()

    /**
     * Shows only a loading layout, with no buttons or cancel listener.
     */
    fun Fragment.voicePrompts(): AlertDialog =
        AlertDialog.Builder(requireContext())
            .setView(R.layout.dialog_restart_bluetooth_loading)
            .create()

    fun Fragment.updateAvailable(model: SettingsFragmentModel): AlertDialog {
        val dialog = LayoutInflater.from(context).inflate(R.layout.dialog_firmware_update_available, null)

        // Opens the URL from the update_hub_url string in an ACTION_VIEW activity, then sends the
        // same abort as back.
        dialog.findViewById<Button>(R.id.settings_dialog_update_hub).setOnClickListener {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(dialog.context.getString(R.string.update_hub_url))
            }.let(dialog.context::startActivity)
            model.onIntent(UpdateAvailableAbort)
        }

        dialog.findViewById<Button>(R.id.back).apply {
            setOnClickListener { model.onIntent(UpdateAvailableAbort) }
        }
        // A tap on the info text also aborts, so every view in the layout that has a listener
        // sends UpdateAvailableAbort.
        dialog.findViewById<TextView>(R.id.info).setOnClickListener { model.onIntent(UpdateAvailableAbort) }

        // These views are plain layout views, not dialog buttons, so a click only sends the
        // intent; cancelling sends the same abort.
        return AlertDialog.Builder(requireContext())
            .setView(dialog)
            .setOnCancelListener { model.onIntent(UpdateAvailableAbort) }
            .create()
    }
}
