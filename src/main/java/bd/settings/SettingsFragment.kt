/*
 * Renders the headphone settings screen from the model's Data and keeps one Android dialog per
 * prompt in step with it. The model is fetched in onActivityCreated, and each Data it emits runs
 * update. Update redraws the settings list, shows or dismisses each prompt's dialog, then fills in
 * the factory-reset and firmware-update dialogs that are open. Dialogs live in a shared map keyed
 * by Prompt, so repeated updates reuse the same instance, and onDestroy dismisses and clears them.
 * onResume and onPause pass through to the model, which is assigned in onActivityCreated.
 */
package bd.settings

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import bd.equalizer.EqualizerPresetRepository
import bd.headphone.property.BdProperty
import bd.settings.SettingsFragmentDialogs.disconnect
import bd.settings.SettingsFragmentDialogs.factoryReset
import bd.settings.SettingsFragmentDialogs.lhdcHint
import bd.settings.SettingsFragmentDialogs.lhdcInfo
import bd.settings.SettingsFragmentDialogs.retry
import bd.settings.SettingsFragmentDialogs.showFactoryResetFailure
import bd.settings.SettingsFragmentDialogs.showFactoryResetSuccess
import bd.settings.SettingsFragmentDialogs.updateAvailable
import bd.settings.SettingsFragmentDialogs.voicePrompts
import bd.settings.SettingsFragmentModel.Data
import bd.settings.SettingsFragmentModel.Prompt
import bd.settings.compose.SettingsList
import bd.styles.BdFragment
import bd.styles.compose
import bd.styles.updateToolbar
import bd.update.UpdateInfo
import bd.utils.TrackingEvent
import bd.utils.get

class SettingsFragment(
  private val repository: EqualizerPresetRepository =
    SettingsModule.onResolve(EqualizerPresetRepository::class.java) as EqualizerPresetRepository
) : BdFragment(R.layout.settings_fragment) {
  /**
   * Keyed by Prompt so each prompt has at most one live dialog, which Data.update reuses through
   * getOrPut.
   */
  private val dialogs = mutableMapOf<Prompt, Dialog>()

  private lateinit var model: SettingsFragmentModel

  override fun onResume() {
    super.onResume()
    model.onResume()
  }

  override fun onPause() {
    model.onPause()
    super.onPause()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    model = ViewModelProvider(this).get(SettingsFragmentModel::class.java)
    model.observe(viewLifecycleOwner) { update(it) }

    updateToolbar(R.string.information_label_your_headphone)
    SettingsModule.onTrack(TrackingEvent.ScreenChange("headphone_information", this))
  }

  override fun onDestroy() {
    // Dismisses every remaining dialog so none outlives the fragment.
    for ((_, dialog) in dialogs) {
      dialog.dismiss()
    }
    dialogs.clear()
    super.onDestroy()
  }

  private fun update(data: Data) {
    compose {
      SettingsList(data, model, repository)
    }

    data.update(Prompt.Disconnect) {
      disconnect(model)
    }
    data.update(Prompt.FactoryReset) {
      factoryReset(model)
    }
    data.update(Prompt.LhdcHint) {
      lhdcHint(model)
    }
    data.update(Prompt.LhdcInfo) {
      lhdcInfo(model)
    }
    data.update(Prompt.Retry) {
      retry(model)
    }
    data.update(Prompt.UpdateAvailable) {
      updateAvailable(model)
    }
    data.update(Prompt.VoicePrompts) {
      voicePrompts()
    }

    // An error wins over the value: with an error the failure is shown even if the value is true,
    // and either branch acts only when the factory-reset dialog is in the map.
    if (data.states[BdProperty.FactoryReset]?.error != null) {
      dialogs[Prompt.FactoryReset]?.let(::showFactoryResetFailure)
    } else if (data.states[BdProperty.FactoryReset]?.value == true) {
      dialogs[Prompt.FactoryReset]?.let(::showFactoryResetSuccess)
    }

    (data[BdProperty.UpdateAvailable].value as? UpdateInfo.Device)?.updateUpdateDialog()
  }

  /**
   * Yields null when no update dialog is open; otherwise writes the device type and current
   * firmware version into its info text view.
   */
  private fun UpdateInfo.Device.updateUpdateDialog() = dialogs[Prompt.UpdateAvailable]?.run {
    findViewById<TextView>(R.id.info)?.text = getString(
      R.string.prompt_message_firmware_update_available,
      deviceType,
      currentVersion.version
    )
  }

  // Shows the dialog for the prompt while it is requested, otherwise dismisses and forgets it.
  private fun Data.update(prompt: Prompt, create: () -> Dialog) {
    // For example, Disconnect requested twice builds its dialog once and shows that same instance
    // again; when the request ends, the dialog is removed, so a later request builds a fresh one.
    if (prompts[prompt]) {
      dialogs.getOrPut(prompt, create).show()
    } else {
      dialogs.remove(prompt)?.dismiss()
    }
  }
}
