/*
 * Reads and sets the volume of the music stream through the system AudioManager. setVolume passes
 * flags 0, so no volume UI is shown and no sound is played.
 */
package io.mimi.sdk.testflow.shared.volume

import android.content.Context
import android.media.AudioManager

internal class MediaVolumeProviderImpl(context: Context) {
    private val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun getCurrentAndMaxVolume(): Pair<Int, Int> =
        audio.getStreamVolume(AudioManager.STREAM_MUSIC) to audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    fun setVolume(volume: Int) = audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
}
