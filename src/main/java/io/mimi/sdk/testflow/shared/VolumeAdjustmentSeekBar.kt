package io.mimi.sdk.testflow.shared

import android.content.Context
import android.util.AttributeSet

/** The volume slider of the volume adjustment and the volume interruption: 0..max of the media stream. */
class VolumeAdjustmentSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ThumbColorableSeekBar(context, attrs) {
    /** Sets the range and position from the media stream's volume and its maximum. */
    fun setVolume(volume: Int, maxVolume: Int) { max = maxVolume; progress = volume }
}
