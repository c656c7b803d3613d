/*
 * Shows the sound profile settings row for an item holding a MimiState, and turns taps and slider
 * drags into intents on the SettingsFragmentModel. bind first keeps the model from Model items and
 * then draws the state from State items. update hides every control and clears the row's click
 * handler, then turns on only what the resolved state needs. Intensity goes from 0..1 to slider
 * steps of 0..100 and back.
 */
package bd.settings.ui

import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView

import bd.settings.R
import bd.soundprofile.MimiState

import bx.extension.setShowing

class SettingsItemSoundProfile(view: View) : SettingsListViewHolder(view),
    SeekBar.OnSeekBarChangeListener {

    private val configure: Button = view.findViewById(R.id.settings_sound_configure)
    private val hint: TextView = view.findViewById(R.id.value)
    private val intensity: View = view.findViewById(R.id.settings_sound_intensity)
    private val seek: SeekBar = view.findViewById(R.id.seek)
    /**
     * The model must be bound before the user taps a button or lets go of the slider, or the
     * lateinit access throws.
     */
    private lateinit var model: SettingsFragmentModel

    override fun bind(it: SettingsListItem<*>) {
        if (it is SettingsListViewHolder.Model) {
            // A null model keeps whichever model was bound before.
            it.model?.let { m -> model = m }
        }

        if (it is SettingsListViewHolder.State) {
            (it.state.value as? MimiState)?.let { state ->
                update(state, it.state.disabled)
            }
        }
    }

    private fun update(state: MimiState, notAvailable: Boolean) {
        // Holders are reused, so everything a branch can turn on is reset here first, and no
        // earlier state's handler or visibility carries over.
        itemView.setOnClickListener(null)
        itemView.isClickable = false
        error?.setShowing(false)
        loading?.setShowing(false)

        configure.setShowing(false)
        hint.setShowing(false)
        // The hint text is set up front so the NOT_AVAILABLE branch only has to show it.
        hint.setText(R.string.settings_label_not_available)

        intensity.setShowing(false)
        seek.setShowing(false)

        when (state.actualState(notAvailable)) {
            MimiState.State.NOT_AVAILABLE -> {
                itemView.isClickable = true
                itemView.setOnClickListener {
                    model.onIntent(SettingsFragmentModel.Intent.LhdcHint)
                }
                hint.setShowing(true)
            }
            MimiState.State.DISABLED -> {
                configure.setShowing(true)
                configure.setOnClickListener {
                    model.onIntent(SettingsFragmentModel.Intent.EnableSoundProfile)
                }
                configure.setText(R.string.settings_soundprofile_enable)
            }
            MimiState.State.AVAILABLE -> {
                configure.setShowing(true)
                configure.setOnClickListener {
                    model.onIntent(SettingsFragmentModel.Intent.ConfigureSoundProfile)
                }
                configure.setText(R.string.settings_soundprofile_configure)
            }
            MimiState.State.LOADING -> {
                loading?.setShowing(true)
            }
            MimiState.State.FAILED -> {
                configure.setShowing(true)
                configure.setOnClickListener {
                    model.onIntent(SettingsFragmentModel.Intent.RetrySoundProfile)
                }
                configure.setText(R.string.action_reload)
                (error as? TextView)?.setText(
                    if (state.isTwsSecondaryStateFailure == true)
                        R.string.sound_profile_error_tws
                    else
                        R.string.sound_profile_error)
                error?.setShowing(true)
            }
            MimiState.State.STARTED -> {
                configure.setShowing(true)
                configure.setOnClickListener {
                    model.onIntent(SettingsFragmentModel.Intent.ConfigureSoundProfile)
                }
                configure.setText(R.string.settings_soundprofile_configure)

                intensity.setShowing(state.intensity != null)
                seek.setShowing(state.intensity != null)
                seek.max = 100
                // The listener is removed while progress is set in code and added back afterwards;
                // for example, an intensity of 0.379 becomes progress 37 because toInt truncates.
                seek.setOnSeekBarChangeListener(null)
                state.intensity?.let {
                    seek.progress = (it * 100).toInt()
                }
                seek.setOnSeekBarChangeListener(this)
            }
            else -> {
                // ignore all other states
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // ignore
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // ignore
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // This fires once per drag, on release, and divides the progress back to a fraction; for
        // example, 37 sends 0.37.
        model.onIntent(SettingsFragmentModel.Intent.ChangeSoundProfile(seekBar.progress / 100f))
    }
}
