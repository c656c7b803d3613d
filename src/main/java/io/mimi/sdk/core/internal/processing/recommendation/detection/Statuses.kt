/*
 * Sealed status values that recommendation detection reports: whether an active group exists, the
 * state of test results and the state of year of birth, plus Option for nullable values.
 */
package io.mimi.sdk.core.internal.processing.recommendation.detection

sealed class ActiveGroupStatus {
    object HasActiveGroup : ActiveGroupStatus()
    object HasNoActiveGroup : ActiveGroupStatus()
}

sealed class UserTestResultsStatus {
    object Undefined : UserTestResultsStatus()
    object HasNoTestResults : UserTestResultsStatus()
    object HasTestResults : UserTestResultsStatus()
}

sealed class UserYearOfBirthStatus {
    object NoUser : UserYearOfBirthStatus()
    object UserWithoutYoB : UserYearOfBirthStatus()
    object UserWithYoB : UserYearOfBirthStatus()
}

/** A value that may be absent, where null is a value. */
sealed class Option<out T> {
    object None : Option<Nothing>()
    /**
     * Some(null) is a different value from None.
     */
    data class Some<T>(val value: T) : Option<T>()
}
