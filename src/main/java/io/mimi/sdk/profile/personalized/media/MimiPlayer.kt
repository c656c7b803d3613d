/*
 * Plays files from the app's assets through an ExoPlayer and reports failures and completion
 * through two optional callbacks that the caller sets. playAsset loads a file and starts it,
 * setRepeat loops it, and release frees the player for good.
 */
package io.mimi.sdk.profile.personalized.media

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

internal class MimiPlayer(
    context: Context
) {

    private val dataSourceFactory = DefaultDataSourceFactory(context)

    private val mediaPlayer: SimpleExoPlayer = SimpleExoPlayer
        .Builder(context)
        .build()
        .apply {
            addListener(MediaPlayerEventListener())
        }

    internal var onError: ((Exception) -> Unit)? = null
    internal var onMediaEnded: (() -> Unit)? = null

    private inner class MediaPlayerEventListener : Player.Listener {
        override fun onPlayerError(playerError: PlaybackException) {
            // When onError is set, its Unit result is non-null, so the Elvis branch is skipped;
            // the default listener handling runs only when no callback is registered.
            onError?.invoke(getException(playerError))
                ?: super.onPlayerError(playerError)
        }

        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_ENDED -> onMediaEnded?.invoke()
                else -> super.onPlaybackStateChanged(state)
            }
        }
    }

    internal fun playAsset(assetFilePath: String) {
        prepareAsset(assetFilePath)
        mediaPlayer.prepare()
        mediaPlayer.playWhenReady = true
    }

    internal fun stop() {
        mediaPlayer.stop()
        // Stopping moves the player to idle, not ended, so the listener never sees STATE_ENDED
        // here; the callback is fired directly instead.
        onMediaEnded?.invoke()
    }

    internal fun release() {
        mediaPlayer.stop()
        mediaPlayer.release()
    }

    private fun prepareAsset(assetFilePath: String) {
        val videoUri = Uri.parse("asset:///${assetFilePath}")
        val source = ProgressiveMediaSource
            .Factory(dataSourceFactory)
            .createMediaSource(
                MediaItem.fromUri(videoUri)
            )
        // Passing true resets the position, so each newly set asset starts from its beginning.
        mediaPlayer.setMediaSource(source, true)
        mediaPlayer.prepare()
    }

    // Unwraps nested causes down to the innermost exception.
    private fun getException(e: Exception): Exception {
        return if (e.cause != null) {
            getException(e.cause as Exception)
        } else e
    }

    internal fun playWhenReady() {
        mediaPlayer.playWhenReady = true
    }

    internal fun setRepeat() {
        // While one item loops, natural completion does not reach STATE_ENDED.
        mediaPlayer.repeatMode = Player.REPEAT_MODE_ONE
    }
}
