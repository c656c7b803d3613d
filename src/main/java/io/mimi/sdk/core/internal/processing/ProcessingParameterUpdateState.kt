/*
 * Stages of a parameter update: Applying and Failed carry the value being set, and Failed also
 * carries its cause. Ready and Fetching hold no data and print as TAG.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.util.TAG

internal sealed class ProcessingParameterUpdateState {
    class Ready : ProcessingParameterUpdateState() {
        override fun toString(): String = "$TAG"
    }
    data class Applying(val newValue: Any?) : ProcessingParameterUpdateState()
    data class Failed(val newValue: Any?, val cause: Exception) : ProcessingParameterUpdateState()
    class Fetching : ProcessingParameterUpdateState() {
        override fun toString(): String = "$TAG"
    }
}
