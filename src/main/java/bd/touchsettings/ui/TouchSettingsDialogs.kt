/*
 * Shows OK/Cancel confirmation alerts from an Activity and passes the chosen button back to the
 * touch settings model. Each function returns the Disposable from the alert call so the caller can
 * dismiss the dialog.
 */
package bd.touchsettings.ui

import android.app.Activity
import bd.headphone.property.InputPatterns
import bd.touchsettings.R
import bx.system.Disposable
import bx.system.ui.Dialogs
import bx.system.ui.Message

fun Activity.confirmCustomDiscard(
    preset: InputPatterns,
    model: TouchSettingsFragmentModel,
    dialogs: Dialogs = Dialogs
): Disposable = dialogs.alert(
    Dialogs.Spec.Alert(
        context = this,
        message = Message.res(R.string.touch_settings_discard_custom_confirm),
        positiveButton = Message.res(R.string.action_ok),
        negativeButton = Message.res(R.string.action_cancel)
    )
) { choice ->
    when (choice) {
        Dialogs.Choice.POSITIVE -> model.confirmSelectPreset(preset)
        // Unlike confirmDefaultControls, a cancel is passed on to the model here. Any other choice
        // is ignored.
        Dialogs.Choice.NEGATIVE -> model.cancelSelectPreset()
        else -> Unit
    }
}

fun Activity.confirmDefaultControls(
    model: TouchSettingsFragmentModel,
    dialogs: Dialogs = Dialogs
): Disposable = dialogs.alert(
    Dialogs.Spec.Alert(
        context = this,
        message = Message.res(R.string.touch_settings_default_controls_confirm),
        positiveButton = Message.res(R.string.action_ok),
        negativeButton = Message.res(R.string.action_cancel)
    )
) { choice ->
    when (choice) {
        // Only OK acts. Cancel and any other choice leave the model untouched.
        Dialogs.Choice.POSITIVE -> model.confirmResetToDefaultControls()
        else -> Unit
    }
}
