package bd.soundprofile.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat.requireViewById
import androidx.fragment.app.commit
import bd.soundprofile.R
import bd.styles.BdActivity
import bx.extension.showing
import io.mimi.sdk.profile.MimiProfileFragment

/**
 * The sound-profile screen: a progress view while the profile starts, an error text when it
 * failed, and for a started profile the container of the Mimi profile screen.
 */
class SoundProfileActivity : BdActivity(R.layout.activity_sound_profile) {

    /**
     * viewModels keeps the same model across configuration changes.
     */
    private val model: SoundProfileModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val progress = requireViewById<View>(this, R.id.sound_profile_progress)
        val error = requireViewById<TextView>(this, R.id.sound_profile_error)
        // The Mimi profile screen (io.mimi.sdk.profile) goes into this container once the profile has started.
        val profile = requireViewById<View>(this, R.id.sound_profile_container)
        model.observe(this) { state ->
            progress.showing = state == SoundProfileModel.State.Loading
            error.showing = state is SoundProfileModel.State.Erroneous
            profile.showing = state == SoundProfileModel.State.Ok
            // Adds the Mimi screen only when the container is empty. A restored fragment after
            // recreation, or a repeated Ok state, never stacks a second one.
            if (state == SoundProfileModel.State.Ok && supportFragmentManager.findFragmentById(R.id.sound_profile_container) == null) {
                supportFragmentManager.commit { replace(R.id.sound_profile_container, MimiProfileFragment()) }
            }
            if (state is SoundProfileModel.State.Erroneous) {
                // twsState chooses the text for the second earbud being out of reach.
                error.setText(if (state.twsState) R.string.sound_profile_error_tws else R.string.sound_profile_error)
            }
        }
    }
}
