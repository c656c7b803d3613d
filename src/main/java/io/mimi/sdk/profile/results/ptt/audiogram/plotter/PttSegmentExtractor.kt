package io.mimi.sdk.profile.results.ptt.audiogram.plotter

import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.model.tests.MimiTestResults.PTTDataPoint

/**
 * Takes a list of [MimiTestResults.PTTDataPoint] and turns it into several smaller lists by performing data segmentation.
 *
 * The points are sorted by frequency and re-segmented using octave bounds; the result is a list of lists of data points.
 */
internal class PttSegmentExtractor {
    /**
     * Returns an empty list for empty input, so segmentize always receives at least one point.
     */
    operator fun invoke(points: List<PTTDataPoint>): List<List<PTTDataPoint>> =
        when {
            points.isNotEmpty() ->
                sortPointsByFrequency(points).let { segmentize(it) }
            else -> listOf()
        }

    /**
     * Segmentation walks the bounds in ascending order, so the points must be sorted first.
     */
    private fun sortPointsByFrequency(
        points: List<PTTDataPoint>
    ): List<PTTDataPoint> = points.sortedWith(FREQUENCY_CMP)

    /**
     * A new segment starts only where a point skips past the next octave bound. Example: 250, 500,
     * 1000 stay as one segment, while 250, 1000 split into [250] and [1000].
     */
    private fun segmentize(
        points: List<PTTDataPoint>
    ): List<List<PTTDataPoint>> {
        // Start indices of the segments in the sorted list.
        val decimalPartitions = mutableListOf<Int>()
        val frequencyIt = FREQUENCY_BOUNDS.iterator()

        // Below any real frequency, so the first point always advances the bound iterator.
        var currentFrequency = Int.MIN_VALUE
        points.forEachIndexed { index, point ->
            if (point.frequency > currentFrequency) {
                currentFrequency = nextOrMax(frequencyIt)
                // The first point always opens a segment, even when it sits exactly on a bound.
                if (point.frequency > currentFrequency || index == 0) {
                    decimalPartitions.add(index)
                }
                // Skip forward to the first bound at or above this point. Past 8000 the bound
                // becomes Int.MAX_VALUE, so later points never split again.
                while (point.frequency > currentFrequency) {
                    currentFrequency = nextOrMax(frequencyIt)
                }
            }
        }

        // A closing index lets zipWithNext turn each start into a start/end pair.
        decimalPartitions.add(points.size)
        return decimalPartitions
            .zipWithNext()
            .map { (startId, endId) -> points.subList(startId, endId) }
    }

    private companion object {
        // Octave bounds, in Hz, that the points are segmented by
        private val FREQUENCY_BOUNDS = listOf(250, 500, 1000, 2000, 4000, 8000)

        private val FREQUENCY_CMP = Comparator<PTTDataPoint> { left, right ->
            left.frequency.compareTo(right.frequency)
        }

        // Next bound, or Int.MAX_VALUE once all bounds are used up
        private fun nextOrMax(iterator: Iterator<Int>): Int =
            if (iterator.hasNext()) iterator.next() else Int.MAX_VALUE
    }
}
