/*
 * Marks whether an applicator holds an applied value (even null) or none yet.
 */
package io.mimi.sdk.core.internal.processing

internal sealed class ApplicatorValue {
    data class Applied(val value: Any?): ApplicatorValue()
    object Undefined: ApplicatorValue()
}
