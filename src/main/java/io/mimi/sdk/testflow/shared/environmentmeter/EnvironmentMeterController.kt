/*
 * Keeps a short window of ratings from the ambient monitor and publishes, as LiveData, the rating
 * whose value lies closest to their mean. setup empties the window before start, while stop and
 * onDestroy only halt the monitor.
 */
package io.mimi.sdk.testflow.shared.environmentmeter

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.mimi.hte.AmbientLoudnessRating

/** Runs the ambient monitor and publishes the average rating of its last readings. */
internal class EnvironmentMeterController(private val context: Context, private val ambientMonitor: AmbientMonitor) {
    private val readings = ArrayDeque<AmbientLoudnessRating>()
    private val _loudnessAverageRate = MutableLiveData<AmbientLoudnessRating>()
    val loudnessAverageRate: LiveData<AmbientLoudnessRating> = _loudnessAverageRate

    fun setup() = readings.clear()

    /** @throws UnsupportedOperationException when the microphone is unavailable. */
    fun start(average: Boolean) = ambientMonitor.start(context) { rating ->
        readings.addLast(rating)
        // With average set, the window keeps the four newest ratings; otherwise it keeps only the
        // newest.
        if (readings.size > if (average) 4 else 1) readings.removeFirst()
        val mean = readings.sumOf { it.value }.toDouble() / readings.size
        // Example: values 0, 1, 1 and 2 average 1.0, so the constant whose value is 1 is
        // published. On a tie, minByOrNull keeps the first constant in values() order.
        _loudnessAverageRate.value = AmbientLoudnessRating.values().minByOrNull { kotlin.math.abs(it.value - mean) }
    }

    fun stop() = ambientMonitor.stop()

    fun onDestroy() = stop()
}
