/*
 * Shows a play/pause button for an example audio asset and a description whose text depends on
 * whether personalization is enabled. A MimiPlayer is created outside edit mode, taps are wired on
 * attach, and the player is released on detach. One isPlaying flag drives both the player calls
 * and the button icon.
 */
package io.mimi.sdk.profile.personalized

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiViewPlayerBinding
import io.mimi.sdk.profile.personalized.media.MimiPlayer
import io.mimi.sdk.ux.util.UiUtils.onTap

internal class MimiPlayerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val log by Log

    // View bindings
    private val playerBinding =
        MimiViewPlayerBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * This is null in layout-editor previews, so every player call below goes through ?. and does
     * nothing there.
     */
    private var mimiPlayer: MimiPlayer? =
        if (!isInEditMode) {
            MimiPlayer(context.applicationContext).apply {
                setRepeat()
                playWhenReady()
                onMediaEnded = { setPlayerButtonState() }
                onError = { stopAudio() }
            }
        } else {
            null
        }

    // State Management
    private val playingFileName: String = "example_audio.mp3"
    /**
     * Holds the state the view last requested, not what the player reports.
     */
    private var isPlaying = false

    private var playerOnPlaySelected: (isPlaying: Boolean) -> Unit = {}

    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the reference makes later play or stop calls do nothing.
        mimiPlayer?.release()
        mimiPlayer = null
    }

    private fun setupView() = playerBinding.apply {
        setPlayerButtonState()
        mimiPlayPauseBtn.onTap {
            // The flag flips first, so the callback and the icon both see the new state. For
            // example, a tap while playing stops the audio, reports false and shows the play icon.
            if (isPlaying) {
                stopAudio()
            } else {
                playAudio()
            }
            playerOnPlaySelected(isPlaying)
            setPlayerButtonState()
            log.d("PlayPause Tapped")
        }
    }

    private fun setPlayerButtonState() = playerBinding.mimiPlayPauseBtn.setImageResource(
        if (isPlaying) {
            R.drawable.mimi_ic_small_media_pause
        } else {
            R.drawable.mimi_ic_small_media_play
        }
    )

    private fun playAudio() {
        isPlaying = true
        mimiPlayer?.playAsset(playingFileName)
    }

    fun stopAudio() {
        isPlaying = false
        mimiPlayer?.stop()
    }

    fun handlePersonalizationEnabled(isEnabled: Boolean) =
        playerBinding.mimiPlayerDescription.setText(
            context.getString(
                if (isEnabled) {
                    R.string.mimi_audio_player_description_after
                } else {
                    R.string.mimi_audio_player_description_before
                }
            )
        )

    fun setOnPlaySelected(onPlaySelected: ((Boolean) -> Unit)) {
        playerOnPlaySelected = onPlaySelected
    }
}
