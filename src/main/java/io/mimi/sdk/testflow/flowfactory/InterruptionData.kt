package io.mimi.sdk.testflow.flowfactory

import io.mimi.hte.AmbientLoudnessRating

/** Shared by the steps of one flow: the loudness the user accepted in the environment meter, and how often it was exceeded. */
class InterruptionData(var loudnessEventCount: Int = 0) {
    /**
     * Stays MODERATE until the environment meter sets the level the user accepted.
     */
    var loudnessLimit: AmbientLoudnessRating = AmbientLoudnessRating.MODERATE
        private set

    fun setLoudnessLimit(limit: AmbientLoudnessRating) { loudnessLimit = limit }
}
