/*
 * Records which kinds of user data are present for personalization; any one of the three is
 * enough.
 */
package io.mimi.sdk.core.internal.processing.recommendation

data class PersonalizationCapability(
    private val hasYearOfBirthDefined: Boolean,
    val hasTestResults: Boolean,
    val hasActiveGroup: Boolean
) {
    fun canPersonalize(): Boolean = hasYearOfBirthDefined || hasTestResults || hasActiveGroup
}
