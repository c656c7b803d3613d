/*
 * A settings list row for the sound profile that mirrors a MimiState. bind keeps the fragment
 * model from a Model item and hands a State item's MimiState to update, which hides every control
 * and then shows only the ones for the resolved state. Button taps and finished seek bar drags go
 * to the model as intents, so a Model item carrying a model must be bound before any listener
 * fires.
 */
package bd.settings.legacy

import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import bd.settings.R
import bd.settings.SettingsFragmentModel
import bd.settings.SettingsFragmentModel.Intent
import bd.soundprofile.MimiState
import bx.extension.setShowing

class SettingsItemSoundProfile(view: View) : SettingsListViewHolder(view),
  SeekBar.OnSeekBarChangeListener {

  /**
   * Set only by bind from a non-null Model item; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var model: SettingsFragmentModel
  private val configure: Button = view.findViewById(R.id.settings_sound_configure)
  private val hint: TextView = view.findViewById(R.id.value)
  private val intensity: View = view.findViewById(R.id.settings_sound_intensity)
  private val seek: SeekBar = view.findViewById(R.id.seek)

  /**
   * Both checks run, so an item that is both Model and State stores the model before update wires
   * listeners; a non-MimiState value is skipped.
   */
  override fun bind(it: SettingsListItem) {
    if (it is Model) {
      it.model?.let { model = it }
    }
    if (it is State) {
      val state = it.state.value as? MimiState
      state?.run {
        update(state, it.state.disabled)
      }
    }
  }

  /**
   * Everything is reset first because holders are reused, so a row recycled from another state
   * does not keep stale buttons, text or click handling.
   */
  private fun update(mimiState: MimiState, notAvailable: Boolean) {
    itemView.setOnClickListener(null)
    itemView.isClickable = false
    error?.let { it.setShowing(false) }
    loading?.let { it.setShowing(false) }
    configure.setShowing(false)
    hint.setShowing(false)
    hint.setText(R.string.settings_label_not_available)
    this@SettingsItemSoundProfile.intensity.setShowing(false)
    seek.setShowing(false)

    when (mimiState.actualState(notAvailable)) {
      MimiState.State.NOT_AVAILABLE -> {
        itemView.isClickable = true
        itemView.setOnClickListener {
          model.onIntent(Intent.LhdcHint)
        }
        hint.setShowing(true)
      }
      MimiState.State.DISABLED -> {
        configure.setOnClickListener {
          model.onIntent(Intent.EnableSoundProfile)
        }
        configure.setText(R.string.settings_soundprofile_enable)
        configure.setShowing(true)
      }
      MimiState.State.AVAILABLE -> {
        configure.setOnClickListener {
          model.onIntent(Intent.ConfigureSoundProfile)
        }
        configure.setText(R.string.settings_soundprofile_configure)
        configure.setShowing(true)
      }
      MimiState.State.LOADING -> {
        loading?.setShowing(true)
      }
      MimiState.State.FAILED -> {
        configure.setOnClickListener {
          model.onIntent(Intent.RetrySoundProfile)
        }
        configure.setText(R.string.action_reload)
        configure.setShowing(true)
        (error as? TextView)?.setText(if (mimiState.isTwsSecondaryStateFailure == true) R.string.sound_profile_error_tws else R.string.sound_profile_error)
        error?.setShowing(true)
      }
      MimiState.State.STARTED -> {
        configure.setOnClickListener {
          model.onIntent(Intent.ConfigureSoundProfile)
        }
        configure.setText(R.string.settings_soundprofile_configure)
        configure.setShowing(true)

        intensity.setShowing(mimiState.intensity != null)
        seek.setShowing(mimiState.intensity != null)
        // Intensity is a fraction; the seek bar works in percent.
        seek.max = 100
        // The listener is detached while progress is set and reattached after; intensity 0.45
        // becomes 45, and toInt truncates, so 0.456 also gives 45.
        seek.setOnSeekBarChangeListener(null)
        mimiState.intensity?.let {
          seek.progress = (it.toFloat() * 100).toInt()
        }
        seek.setOnSeekBarChangeListener(this)
      }
      else -> Unit
    }
  }

  override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

  override fun onStartTrackingTouch(seekBar: SeekBar) {}

  /**
   * Only the end of a drag reaches the model, turning percent back into a fraction: progress 45
   * sends 0.45.
   */
  override fun onStopTrackingTouch(seekBar: SeekBar) {
    model.onIntent(Intent.ChangeSoundProfile(seekBar.progress / 100f))
  }
}
