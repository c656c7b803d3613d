/*
 * Drives a looping example-audio player from a single play/pause button. The init block sets the
 * MimiPlayer to repeat and play when ready, to repaint the button when media ends and to stop on
 * error; setupView then paints the button and toggles playback on each tap. isPlaying is the one
 * flag that playAudio and stopAudio set and setPlayerButtonState reads, so each repaint sets the
 * icon, the label and the onPlaySelected callback from it. handleViewPause stops playback when the
 * hosting view pauses.
 */
package io.mimi.sdk.profile.personalized

import android.content.Context
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentProfilePersonalizedBinding
import io.mimi.sdk.profile.personalized.media.MimiPlayer
import io.mimi.sdk.ux.util.UiUtils

class MimiPlayerViewController(
    private val mimiPlayer: MimiPlayer,
    private val context: Context,
    private val bindingPlayer: MimiFragmentProfilePersonalizedBinding,
    private val onPlaySelected: (Boolean) -> Unit,
) {
    private val log by Log
    private var isPlaying: Boolean = false
    private val playingFileName = "example_audio.mp3"

    init {
        mimiPlayer.apply {
            setRepeat()
            playWhenReady()
            setOnMediaEnded {
                setPlayerButtonState()
            }
            setOnError {
                stopAudio()
            }
        }
    }

    fun setupView() {
        bindingPlayer.apply {
            setPlayerButtonState()
            UiUtils.onTap(mimiPlayPauseBtn) {
                if (isPlaying) stopAudio() else playAudio()
                // Repaint after toggling so the button shows the new state: tapping while stopped
                // starts playback, then shows the pause icon and pause label.
                setPlayerButtonState()
                log.d("PlayPause Tapped")
            }
        }
    }

    fun handleViewPause() {
        stopAudio()
    }

    private fun setPlayerButtonState() {
        val imageResource =
            if (isPlaying) R.drawable.mimi_ic_small_media_pause else R.drawable.mimi_ic_small_media_play
        val displayText =
            if (isPlaying) R.string.mimi_audio_player_pause_action else R.string.mimi_audio_player_play_action
        onPlaySelected.invoke(isPlaying)
        bindingPlayer.apply {
            mimiPlayerText.text = context.getString(displayText)
            mimiPlayPauseBtn.setImageResource(imageResource)
        }
    }

    private fun playAudio() {
        isPlaying = true
        mimiPlayer.playAsset(playingFileName)
    }

    private fun stopAudio() {
        isPlaying = false
        mimiPlayer.stop()
    }
}
