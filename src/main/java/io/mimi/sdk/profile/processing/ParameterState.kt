/*
 * Sealed hierarchy of parameter states, each carrying the current value, which may be null.
 */
package io.mimi.sdk.profile.processing

import androidx.annotation.Keep

/**
 * State of a processing parameter as emitted by [asParameterFlow].
 */
@Keep
sealed class ParameterState {

    abstract val current: Any?

    data class Ready(override val current: Any?) : ParameterState()

    data class Fetching(override val current: Any?) : ParameterState()

    /**
     * applying is private but still takes part in equals, hashCode and toString.
     */
    data class Applying(override val current: Any?, private val applying: Any?) : ParameterState()

    /**
     * cause is the exception passed to the result callback.
     */
    data class Failed(override val current: Any?, private val failedToApply: Any?, val cause: Exception) :
        ParameterState()
}
