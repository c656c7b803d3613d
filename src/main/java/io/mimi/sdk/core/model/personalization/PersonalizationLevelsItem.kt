/*
 * Bundles three float readings per item: non-personalized, personalized and optimal.
 */
package io.mimi.sdk.core.model.personalization

data class PersonalizationLevelsItem(
    val nonPersonalized: Float,
    val personalized: Float,
    val optimal: Float,
)
