/*
 * Wraps the list of level items, with no size or content checks.
 */
package io.mimi.sdk.core.model.personalization

data class PersonalizationVisualization(
    val levels: List<PersonalizationLevelsItem>,
)
